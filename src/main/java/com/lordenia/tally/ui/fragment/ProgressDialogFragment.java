/*
 * Shows a modal progress dialog with content from a layout resource, and gives static helpers that
 * close whichever dialog is registered under the tag "progress". onCreateDialog adjusts the dialog
 * built by the superclass, and onCreateView supplies its content. The dismiss helpers search
 * either a fragment's child manager or an activity's support manager. They only find a dialog that
 * was added under that tag to that same manager.
 */
package com.lordenia.tally.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordenia.tally.R;

public final class ProgressDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false);
        // A dim amount of zero leaves the screen behind the dialog unshaded.
        dialog.getWindow().setDimAmount(0f);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private static void dismissProgress(FragmentManager fm) {
        // The cast assumes that anything tagged "progress" is a DialogFragment; any other fragment
        // under that tag throws ClassCastException here.
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag("progress");
        if (fragment != null) {
            // Dismissing while allowing state loss avoids the IllegalStateException that a plain
            // dismiss throws after the host has saved its state. With no fragment under the tag,
            // nothing happens.
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Uses the child manager, so this only finds a dialog that was shown as a child of this
     * fragment.
     */
    public static void dismissProgress(Fragment fragment) {
        dismissProgress(fragment.getChildFragmentManager());
    }

    /**
     * Uses the activity's support manager, not any fragment's child manager.
     */
    public static void dismissProgress(FragmentActivity activity) {
        dismissProgress(activity.getSupportFragmentManager());
    }
}
