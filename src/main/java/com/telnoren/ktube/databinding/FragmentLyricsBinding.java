/*
 * Inflates the fragment_lyrics layout and keeps typed references to three language text views and
 * the lyrics text view. Both inflate overloads go through bind, which finds the four children by
 * id in order. Rather than return a partial holder, it throws a NullPointerException with the
 * resource name of the first absent id.
 */
package com.telnoren.ktube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnoren.ktube.R;

public final class FragmentLyricsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The language buttons are plain TextView fields, so any button behaviour comes from listeners
   * that callers set.
   */
  @NonNull
  public final TextView langBtn1;

  @NonNull
  public final TextView langBtn2;

  @NonNull
  public final TextView langBtn3;

  @NonNull
  public final TextView lyricsTv;

  private FragmentLyricsBinding(@NonNull LinearLayout rootView, @NonNull TextView langBtn1,
      @NonNull TextView langBtn2, @NonNull TextView langBtn3, @NonNull TextView lyricsTv) {
    this.rootView = rootView;
    this.langBtn1 = langBtn1;
    this.langBtn2 = langBtn2;
    this.langBtn3 = langBtn3;
    this.lyricsTv = lyricsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. Attaching happens just below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLyricsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if lang_btn2 and lyrics_tv are both absent, the lookup stops at lang_btn2 and
    // only that id is reported.
    missingId: {
      id = R.id.lang_btn1;
      TextView langBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (langBtn1 == null) {
        break missingId;
      }

      id = R.id.lang_btn2;
      TextView langBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (langBtn2 == null) {
        break missingId;
      }

      id = R.id.lang_btn3;
      TextView langBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (langBtn3 == null) {
        break missingId;
      }

      id = R.id.lyrics_tv;
      TextView lyricsTv = ViewBindings.findChildViewById(rootView, id);
      if (lyricsTv == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all four lookups, so a wrong root type throws
      // ClassCastException.
      return new FragmentLyricsBinding((LinearLayout) rootView, langBtn1, langBtn2, langBtn3,
          lyricsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
