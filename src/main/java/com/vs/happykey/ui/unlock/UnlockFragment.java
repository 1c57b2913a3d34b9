/*
 * Shows the unlock screen: the fragment inflates its layout, and once the host activity exists it
 * fetches an UnlockViewModel. newInstance is the factory and takes no arguments.
 */
package com.vs.happykey.ui.unlock;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vs.happykey.R;

public class UnlockFragment extends Fragment {

    private UnlockViewModel mViewModel;

    public static UnlockFragment newInstance() {
        return new UnlockFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // False keeps the view unattached, because the fragment manager adds it to the container
        // itself.
        return inflater.inflate(R.layout.unlock_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same instance comes back after a configuration change.
        mViewModel = ViewModelProviders.of(this).get(UnlockViewModel.class);
    }

}
