package app.sheet.listeners;

import android.view.View;

import com.telnoren.ktube.view.bottomSheet.PlaylistMoreBottomSheet;

/**
 * Holds the sheet and the option index, so one class serves all five options.
 */
public final class PlaylistMoreClickListener implements android.view.View.OnClickListener {
    // Selects which bottom sheet option handler runs
    public final int id;
    public final PlaylistMoreBottomSheet sheet;

    public PlaylistMoreClickListener(PlaylistMoreBottomSheet sheet, int id) {
        this.id = id;
        this.sheet = sheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 3 map to the first four options; every other value, not only 4, runs the fifth.
        switch (this.id) {
            case 0:
                PlaylistMoreBottomSheet.onFirstOptionClick(this.sheet, view);
                return;
            case 1:
                PlaylistMoreBottomSheet.onSecondOptionClick(this.sheet, view);
                return;
            case 2:
                PlaylistMoreBottomSheet.onThirdOptionClick(this.sheet, view);
                return;
            case 3:
                PlaylistMoreBottomSheet.onFourthOptionClick(this.sheet, view);
                return;
            default:
                PlaylistMoreBottomSheet.onFifthOptionClick(this.sheet, view);
                return;
        }
    }
}
