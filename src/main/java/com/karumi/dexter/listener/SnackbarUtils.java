/*
 * Shows a Snackbar under a suitable ancestor of the given view, building the Snackbar directly
 * from its constructor. It first walks up the view's parents to choose a container. It then
 * inflates one of two content layouts, chosen from theme attributes. Next it sets the message,
 * duration, optional action button and optional callback on that Snackbar. Finally, under the
 * manager's lock, it stores the duration from j() into a matching or new record held by the
 * manager.
 */
package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.h;
import com.google.android.material.snackbar.i;

import java.util.ArrayList;

public class SnackbarUtils {
    public static void show(View view, String text, int duration, String actionText, final View.OnClickListener onClickListener, BaseTransientBottomBar.f<Snackbar> callback) {
        int[] buttonStyleAttrs = Snackbar.b;
        ViewGroup parentGroup = null;
        // Walk up the hierarchy: a CoordinatorLayout or the content frame is taken at once, otherwise the last FrameLayout seen
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == 16908290) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                // The walk goes on after a plain FrameLayout, so a higher CoordinatorLayout or
                // id-matched frame still replaces it. For example, with FrameLayout A inside a
                // LinearLayout inside CoordinatorLayout C, A is stored first and then overwritten
                // by C.
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                // A parent that is not a View, as at the top of the hierarchy, sets view to null
                // so the loop ends.
                view = parent instanceof View ? (View) parent : null;
            }
            if (view == null) {
                break;
            }
        }
        // This is reached when neither the view nor any ancestor is a CoordinatorLayout or
        // FrameLayout, or when the view passed in is null.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Snackbar.b);
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        obtainStyledAttributes.recycle();
        // Both theme attributes must resolve, meaning neither id is -1, to pick the mtrl layout;
        // if either is missing, the design layout is used.
        boolean useMaterialLayout = resourceId != -1 && resourceId2 != -1;
        // attachToRoot is false, so the inflated layout is not added to parentGroup here and is
        // only handed to the Snackbar constructor.
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate(useMaterialLayout ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup, false);
        Snackbar snackbar = new Snackbar(context, parentGroup, snackbarContentLayout, snackbarContentLayout);
        ((SnackbarContentLayout) snackbar.a_14.getChildAt(0)).getMessageView().setText(text);
        snackbar.a_6 = duration;
        // The action is touched only when both text and listener are non-null; an empty actionText
        // hides the button and removes its listener instead.
        if (!(actionText == null || onClickListener == null)) {
            Button actionView = ((SnackbarContentLayout) snackbar.a_14.getChildAt(0)).getActionView();
            if (TextUtils.isEmpty(actionText)) {
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                snackbar.b_4 = false;
            } else {
                snackbar.b_4 = true;
                actionView.setVisibility(0);
                actionView.setText(actionText);
                actionView.setOnClickListener(new h(snackbar, onClickListener));
            }
        }
        if (callback != null) {
            if (snackbar.a_7 == null) {
                // The callback list is created lazily on the first callback, so a_7 stays null
                // when none is given.
                snackbar.a_7 = new ArrayList<>();
            }
            snackbar.a_7.add(callback);
        }
        i manager = i.b();
        int j = snackbar.j();
        BaseTransientBottomBar.e managerCallback = snackbar.a_10;
        // Lookup and replacement of the a_4 and b records happen inside one synchronized block, so
        // they are not interleaved with other code locking the same object.
        synchronized (manager.a_5) {
            if (manager.c(managerCallback)) {
                i.c currentRecord = manager.a_4;
                currentRecord.a_5 = j;
                manager.a_6.removeCallbacksAndMessages(currentRecord);
                manager.g(manager.a_4);
            } else {
                if (manager.d(managerCallback)) {
                    manager.b.a_5 = j;
                } else {
                    manager.b = new i.c(j, managerCallback);
                }
                i.c shownRecord = manager.a_4;
                // When a_4 holds no record, or a(record, 4) returns false, a_4 is cleared before
                // h() is called.
                if (shownRecord == null || !manager.a(shownRecord, 4)) {
                    manager.a_4 = null;
                    manager.h();
                }
            }
        }
    }
}
