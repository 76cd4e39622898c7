/*
 * Builds extractor sets for fragmented MP4 media using the subtitle parser factory fixed at
 * construction: createExtractors passes that factory to a static builder on
 * FragmentedMp4Extractor, and the remaining overrides delegate to ExtractorsFactoryHelper with
 * this instance.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory2 implements ExtractorsFactory {

	/**
	 * Final, so it keeps the constructor's factory for the object's whole life;
	 * setSubtitleParserFactory cannot replace it on this instance.
	 */
	public final SubtitleParser.Factory subtitleParserFactory;

	public FragmentedMp4ExtractorsFactory2(SubtitleParser.Factory factory) {
		this.subtitleParserFactory = factory;
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public final Extractor[] createExtractors() {
		Extractor[] extractors = FragmentedMp4Extractor.taPBd(this.subtitleParserFactory);
		return extractors;
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
		return ExtractorsFactoryHelper.withTextTrackTranscoding(this, z);
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
		// A factory passed here reaches extractors only through the object the helper returns.
		return ExtractorsFactoryHelper.withSubtitleParserFactory(this, factory);
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public Extractor[] createExtractors(Uri uri, Map map) {
		return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, map);
	}
}
