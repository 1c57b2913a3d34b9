// Stand-in for circleDialog (com.mylhyl.circledialog): builds a progress dialog or a message dialog with a positive
// button and shows it as a support DialogFragment (BaseCircleDialog).
package com.mylhyl.circledialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

public class CircleDialog {

    public static class Builder {

        private final Bundle args = new Bundle();
        private final ButtonParams positiveParams = new ButtonParams();
        private View.OnClickListener positiveListener;

        public Builder() {
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            args.putBoolean(BaseCircleDialog.ARG_CANCELED_ON_TOUCH_OUTSIDE, cancel);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            args.putBoolean(BaseCircleDialog.ARG_CANCELABLE, cancelable);
            return this;
        }

        /**
         * Width as a fraction of the screen width.
         */
        public Builder setWidth(float width) {
            args.putFloat(BaseCircleDialog.ARG_WIDTH, width);
            return this;
        }

        public Builder setProgressText(String text) {
            args.putString(BaseCircleDialog.ARG_PROGRESS_TEXT, text);
            return this;
        }

        /**
         * 0: a horizontal bar; any other value: a spinning circle.
         */
        public Builder setProgressStyle(int style) {
            args.putInt(BaseCircleDialog.ARG_PROGRESS_STYLE, style);
            return this;
        }

        /**
         * Adds a close button (×) in the dialog's top-right corner; the value itself only marks that one is wanted.
         */
        public Builder setCloseGravity(int gravity) {
            args.putInt(BaseCircleDialog.ARG_CLOSE_GRAVITY, gravity);
            return this;
        }

        /**
         * Padding of the close button in dp: left, top, right, bottom.
         */
        public Builder setClosePadding(int[] padding) {
            args.putIntArray(BaseCircleDialog.ARG_CLOSE_PADDING, padding);
            return this;
        }

        public Builder setText(String text) {
            args.putString(BaseCircleDialog.ARG_TEXT, text);
            return this;
        }

        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(positiveParams);
            return this;
        }

        /**
         * The positive button; pressing it calls listener (when not null) and closes the dialog.
         */
        public Builder setPositive(String text, View.OnClickListener listener) {
            args.putString(BaseCircleDialog.ARG_POSITIVE, text);
            positiveListener = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            args.putBoolean(BaseCircleDialog.ARG_POSITIVE_DISABLED, positiveParams.disable);
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.setArguments(new Bundle(args));
            dialog.positiveListener = positiveListener;
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
