/*
 * Fills its whole area with a vertical gradient, then lets the normal button painting put the icon
 * and text on top; setGradient stores the two colours and repaints.
 */
package com.dalsalio.guiffyid;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

// a button painted over a top to bottom colour gradient
public class GradientButton extends JButton
{
    private Color topColor = null;
    private Color bottomColor = null;

    public GradientButton (ImageIcon icon)
    {
        super (icon);
        // Keeps the look and feel from filling the content area over the gradient.
        setContentAreaFilled (false);
    }

    public void setGradient (Color top, Color bottom)
    {
        topColor = top;
        bottomColor = bottom;
        repaint ();
    }

    public void setGBorder (Color lineColor)
    {
        setBorder (BorderFactory.createLineBorder (lineColor != null ? lineColor : Color.gray));
    }

    protected void paintComponent (Graphics g)
    {
        // With no colours set the button paints flat in its background colour; with only a top
        // colour the fill is flat in that colour.
        Color top = topColor != null ? topColor : getBackground ();
        Color bottom = bottomColor != null ? bottomColor : top;
        // Paints on a copy that is then disposed, so the paint set here does not reach the super
        // call.
        Graphics2D g2 = (Graphics2D) g.create ();
        g2.setPaint (new GradientPaint (0, 0, top, 0, getHeight (), bottom));
        g2.fillRect (0, 0, getWidth (), getHeight ());
        g2.dispose ();
        // icon and text as a normal button paints them
        super.paintComponent (g);
    }
} // GradientButton
