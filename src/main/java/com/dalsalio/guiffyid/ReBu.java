package com.dalsalio.guiffyid;

import java.util.ResourceBundle;

// the UI text bundle: menu texts, mnemonics, tooltips and messages
public class ReBu {
    // flags that callers test to leave a loop after one pass or take a shortcut; they stay false
    public static boolean loopBreak = false;
    public static boolean breakLoops = false;
    public static boolean altFlow = false;

    private static ResourceBundle bundle = null;

    public static void grbOpn(String name) {
        bundle = ResourceBundle.getBundle(name);
    }

    public static String grbGet(String key) {
        return bundle.getString(key);
    }

    // the mnemonic character stored under the key
    public static char grbGetc(String key) {
        return grbGet(key).charAt(0);
    }
}
