/*
 * wires the macOS application menu's About, Quit and Preferences items to no-argument methods
 * called by reflection on a target object. Each setter first asks desktopFor whether the running
 * Desktop supports that action and does nothing if not. A null target or method removes the
 * handler instead of installing one, and every installed handler goes through invoke, which prints
 * a failure rather than passing it to the platform.
 */
package com.dalsalio.guiffyid;

import java.awt.Desktop;
import java.lang.reflect.Method;

// links the application menu of macOS to methods of the window: About, Quit and Preferences
public class OSXAdapter
{
    /**
     * only static methods, so no instances are made
     */
    private OSXAdapter ()
    {
    }

    public static void setAboutHandler (Object target, Method m)
    {
        Desktop desktop = desktopFor (Desktop.Action.APP_ABOUT);
        if (desktop == null)
        {
            return;
        }
        if (target == null || m == null)
        {
            // passing null to the Desktop setter puts back the platform's default handler
            desktop.setAboutHandler (null);
            return;
        }
        desktop.setAboutHandler (e -> invoke (target, m));
    }

    public static void setQuitHandler (Object target, Method m)
    {
        Desktop desktop = desktopFor (Desktop.Action.APP_QUIT_HANDLER);
        if (desktop == null)
        {
            return;
        }
        if (target == null || m == null)
        {
            desktop.setQuitHandler (null);
            return;
        }
        // the method saves and exits by itself, or hides the window
        desktop.setQuitHandler ((e, response) ->
        {
            invoke (target, m);
            // cancelQuit keeps the process running, so it ends only if the invoked method exits
            response.cancelQuit ();
        });
    }

    public static void setPreferencesHandler (Object target, Method m)
    {
        Desktop desktop = desktopFor (Desktop.Action.APP_PREFERENCES);
        if (desktop == null)
        {
            return;
        }
        if (target == null || m == null)
        {
            desktop.setPreferencesHandler (null);
            return;
        }
        desktop.setPreferencesHandler (e -> invoke (target, m));
    }

    /**
     * returns null when there is no desktop (headless, for one) or the action is unsupported, and
     * each setter then returns early without touching any handler
     */
    private static Desktop desktopFor (Desktop.Action action)
    {
        if (!Desktop.isDesktopSupported ())
        {
            return null;
        }
        Desktop desktop = Desktop.getDesktop ();
        return desktop.isSupported (action) ? desktop : null;
    }

    private static void invoke (Object target, Method m)
    {
        try
        {
            // called with no arguments, so the method must take none; an exception thrown inside
            // it arrives wrapped in InvocationTargetException and is printed like the others
            m.invoke (target);
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }
} // OSXAdapter
