// Stand-in for circleDialog (com.mylhyl.circledialog): lets the caller adjust a dialog button's parameters.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {

    void onConfig(ButtonParams params);
}
