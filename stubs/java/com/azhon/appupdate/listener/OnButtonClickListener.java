// Stand-in for AppUpdate (com.azhon.appupdate): hears which button of the update dialog was pressed.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {

    /** The 升级 button. */
    int UPDATE = 0;
    /** The 取消 button. */
    int CANCEL = 1;

    void onButtonClick(int id);
}
