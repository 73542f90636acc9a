package com.google.android.exoplayer2.extractor.amr;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.b_2;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.telnoren.ktube.view.activity.LoginActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One class stands in for many single-method callbacks; each shared instance below is fixed to one
 * behaviour by its constructor index, and only the interface method matching that index is meant
 * to be called on it.
 */
public final class a_2 implements ExtractorsFactory, Id3Decoder.FramePredicate, TrackSelector.InvalidationListener, Bundleable.Creator, ChunkExtractor.Factory, HlsExtractorFactory, HlsPlaylistTracker.Factory, CacheKeyFactory, LibraryVersionComponent.VersionExtractor, GraphRequest.GraphJSONObjectCallback {
    /**
     * Indices 0 to 29 are the only ones created here; code in the switches keys off these exact
     * values, so renumbering an instance changes which delegate every caller reaches.
     */
    public static final a_2 b = new a_2(0);
    public static final a_2 c = new a_2(1);
    public static final a_2 d = new a_2(2);
    public static final a_2 e = new a_2(3);
    public static final a_2 f = new a_2(4);
    public static final a_2 g = new a_2(5);
    public static final a_2 h = new a_2(6);
    public static final a_2 i = new a_2(7);
    public static final a_2 j = new a_2(8);
    public static final a_2 k = new a_2(9);
    public static final a_2 l = new a_2(10);
    public static final a_2 m = new a_2(11);
    public static final a_2 n = new a_2(12);
    public static final a_2 o = new a_2(13);
    public static final a_2 p = new a_2(14);
    public static final a_2 q = new a_2(15);
    public static final a_2 r = new a_2(16);
    public static final a_2 s = new a_2(17);
    public static final a_2 t = new a_2(18);
    public static final a_2 u = new a_2(19);
    public static final a_2 v = new a_2(20);
    public static final a_2 w = new a_2(21);
    public static final a_2 x = new a_2(22);
    public static final a_2 y = new a_2(23);
    public static final a_2 z = new a_2(24);
    public static final a_2 A = new a_2(25);
    public static final a_2 B = new a_2(26);
    public static final a_2 C = new a_2(27);
    public static final a_2 D = new a_2(28);
    public static final a_2 E = new a_2(29);
    // Selects which delegate the interface methods forward to.
    public final int a;

    /**
     * Indices 25, 26 and 27 pick distinct FirebaseCommonRegistrar extractors; any other index,
     * including ones meant for other interfaces, falls to the default. The argument is always cast
     * to Context, so a non-Context object throws ClassCastException.
     */
    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        switch (this.a) {
            case 25:
                return FirebaseCommonRegistrar.b((Context) obj);
            case 26:
                return FirebaseCommonRegistrar.c((Context) obj);
            case 27:
                return FirebaseCommonRegistrar.d((Context) obj);
            default:
                return FirebaseCommonRegistrar.a((Context) obj);
        }
    }

    /**
     * The index is stored unchecked; an out-of-range value is not rejected and simply lands on
     * each switch's default branch.
     */
    public a_2(int i) {
        this.a = i;
    }

    /**
     * Index 5 has no case here because it belongs to the ID3 frame predicate; calling this on it,
     * or on any index above 13, silently returns the WAV extractors rather than failing.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.a) {
            case 0:
                return AmrExtractor.a();
            case 1:
                return FlacExtractor.a();
            case 2:
                return FlvExtractor.a();
            case 3:
                return MatroskaExtractor.a();
            case 4:
                return Mp3Extractor.a();
            case 6:
                return FragmentedMp4Extractor.a();
            case 7:
                return Mp4Extractor.b();
            case 8:
                return OggExtractor.a();
            case 9:
                return Ac3Extractor.a();
            case 10:
                return Ac4Extractor.a();
            case 11:
                return AdtsExtractor.a();
            case 12:
                return PsExtractor.a();
            case 13:
                return TsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    /**
     * Delegates the URI-aware overload to a shared helper with this instance, so the index-based
     * choice above still decides the result.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return b_2.a(this, uri, map);
    }

    /**
     * Ignores the index; every instance builds cache keys the same way.
     */
    @Override // com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        return com.google.android.exoplayer2.upstream.cache.a_2.a(dataSpec);
    }

    /**
     * Only index 19 gets the bundled extractor; every other index, used or not, takes the
     * MediaParser-based path.
     */
    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput) {
        switch (this.a) {
            case 19:
                return BundledChunkExtractor.a(i, format, z, list, trackOutput);
            default:
                return MediaParserChunkExtractor.a(i, format, z, list, trackOutput);
        }
    }

    /**
     * Ignores the index; every instance yields the MediaParser-based HLS chunk extractor.
     */
    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput) {
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput);
    }

    /**
     * Ignores the index and returns a fresh tracker per call, so no state is shared between
     * trackers.
     */
    @Override // com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker.Factory
    public HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory) {
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory);
    }

    /**
     * Ignores the index; every instance forwards invalidation to the same static handler.
     */
    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }

    /**
     * Indices 17 and 18 restore ad state and ad groups; any other index restores a VideoSize, so a
     * mismatched bundle is parsed as the wrong type rather than rejected.
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.a) {
            case 17:
                return AdPlaybackState.a(bundle);
            case 18:
                return AdPlaybackState.AdGroup.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    /**
     * Ignores the index; every instance routes the Graph response to the login screen's static
     * handler.
     */
    @Override // com.facebook.GraphRequest.GraphJSONObjectCallback
    public final void onCompleted(JSONObject jSONObject, GraphResponse graphResponse) {
        LoginActivity.handleFacebookGraphResponse(jSONObject, graphResponse);
    }

    /**
     * Index 5 uses the MP3 extractor's frame filter; every other index uses the ID3 decoder's
     * default predicate.
     */
    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (this.a) {
            case 5:
                return Mp3Extractor.b(i, i2, i3, i4, i5);
            default:
                return Id3Decoder.b(i, i2, i3, i4, i5);
        }
    }
}
