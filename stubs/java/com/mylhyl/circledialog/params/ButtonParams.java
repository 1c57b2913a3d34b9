// Stand-in for circleDialog (com.mylhyl.circledialog): parameters of a dialog button.
package com.mylhyl.circledialog.params;

public class ButtonParams {

    /**
     * A disabled button is shown greyed out and cannot be pressed.
     */
    public boolean disable;
}
