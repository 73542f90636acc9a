package com.google.android.exoplayer2.metadata.mp4;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.telnoren.ktube.model.dataVo.MenuVo;
import com.telnoren.ktube.view.activity.MainActivity$getMenuList$1;

import gun0912.tedimagepicker.util.GalleryUtil;

import java.util.Comparator;

/**
 * One comparator class covers several unrelated orderings; the constructor index chooses which
 * one, and the arguments must match the types cast in that branch or compare throws
 * ClassCastException.
 */
public final class a_2 implements Comparator {
    public static final a_2 b = new a_2(0);
    public static final a_2 c = new a_2(1);
    public static final a_2 d = new a_2(2);
    public static final a_2 e = new a_2(3);
    public static final a_2 f = new a_2(4);
    public static final a_2 g = new a_2(5);
    public static final a_2 h = new a_2(6);
    public static final a_2 i = new a_2(7);
    // Selects which comparison compare() delegates to.
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Index 7 and any unlisted index fall to the String comparison, so passing an out-of-range
        // index to the constructor still compares as Strings.
        switch (this.a) {
            case 0:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 1:
                return BaseTrackSelection.a((Format) obj, (Format) obj2);
            case 2:
                return DefaultTrackSelector.e((Integer) obj, (Integer) obj2);
            case 3:
                return DefaultTrackSelector.d((Integer) obj, (Integer) obj2);
            case 4:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
            // Indices 5 and 6 order menu entries by name and by full menu comparison respectively;
            // swapping them changes list order without any error.
            case 5:
                return MainActivity$getMenuList$1.compareMenuNames((MenuVo) obj, (MenuVo) obj2);
            case 6:
                return MainActivity$getMenuList$1.compareMenus((MenuVo) obj, (MenuVo) obj2);
            default:
                return GalleryUtil.Companion.b((String) obj, (String) obj2);
        }
    }
}
