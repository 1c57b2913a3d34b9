/*
 * Empty view-model that the unlock fragment requests; it holds no state.
 */
package com.vs.happykey.ui.unlock;

import android.arch.lifecycle.ViewModel;

public class UnlockViewModel extends ViewModel {
}
