// Stand-in for HoldableSwipeHelper's SwipeButtonAction: told when the button behind a swiped row is
// tapped, with the row's adapter position.
package com.yeonkyu.HoldableSwipeHelper;

public interface SwipeButtonAction {
    void onClickFirstButton(int position);
}
