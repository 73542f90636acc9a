// Stand-in for material's NavigationView: a vertical panel (the drawer's content) holding header
// views.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows no app:menu items; material's inflates them from XML below the headers.
 */
public class NavigationView extends LinearLayout {
    private final List<View> headers = new ArrayList<>();

    public NavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
    }

    public void addHeaderView(@NonNull View view) {
        headers.add(view);
        addView(view, headers.size() - 1);
    }
}
