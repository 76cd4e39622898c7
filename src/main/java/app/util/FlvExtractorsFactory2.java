/*
 * Builds extractor sets for FLV media: the no-argument createExtractors returns the array from a
 * static factory on FlvExtractor, while the text-transcoding, subtitle-parser and URI-aware
 * overrides each pass this factory to ExtractorsFactoryHelper and return whatever it produces.
 */
package app.util;

import android.net.Uri;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.flv.FlvExtractor;
import io.bidmachine.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FlvExtractorsFactory2 implements ExtractorsFactory {

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public final Extractor[] createExtractors() {
		// Nothing is cached here; every call goes back to the static factory for its array.
		Extractor[] extractors = FlvExtractor.taPBd();
		return extractors;
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
		return ExtractorsFactoryHelper.withTextTrackTranscoding(this, z);
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
		return ExtractorsFactoryHelper.withSubtitleParserFactory(this, factory);
	}

	@Override // io.bidmachine.media3.extractor.ExtractorsFactory
	public Extractor[] createExtractors(Uri uri, Map map) {
		return ExtractorsFactoryHelper.createExtractorsForUri(this, uri, map);
	}
}
