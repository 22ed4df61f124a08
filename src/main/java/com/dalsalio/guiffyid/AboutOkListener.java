package com.dalsalio.guiffyid;

// the OK button of the About dialog closes it, as Escape does
public class AboutOkListener extends AboutEscapeListener {
    // the second argument is not used; callers pass null
    public AboutOkListener(AboutDialog dialog, Object unused) {
        super(dialog);
    }
}
