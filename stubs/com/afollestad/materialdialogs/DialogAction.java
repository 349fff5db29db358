// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs.DialogAction): the button a callback heard.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
