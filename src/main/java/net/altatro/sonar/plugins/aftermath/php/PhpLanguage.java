/*
 * Declares the php language for files ending in .php. It also wraps a PHP file as a squid Source
 * so lines can be classified for metrics.
 */
package net.altatro.sonar.plugins.aftermath.php;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.slf4j.LoggerFactory;
import org.sonar.api.resources.AbstractLanguage;
import org.sonar.squid.recognizer.CodeRecognizer;
import org.sonar.squid.recognizer.Detector;
import org.sonar.squid.recognizer.LanguageFootprint;
import org.sonar.squid.text.Source;

public class PhpLanguage extends AbstractLanguage {
	/**
	 * With an empty footprint and threshold 1, no comment line is recognized as code.
	 */
	private static final CodeRecognizer RECOGNIZER = new CodeRecognizer(1, new LanguageFootprint() {
		public Set<Detector> getDetectors() {
			return Collections.emptySet();
		}
	});

	public PhpLanguage() {
		super("php", "PHP");
	}

	public String[] getFileSuffixes() {
		return new String[] {"php"};
	}

	public static Source getSourceCode(File file) {
		try {
			return new Source(new StringReader(FileUtils.readFileToString(file)), RECOGNIZER, "#");
		} catch (IOException e) {
			LoggerFactory.getLogger(PhpLanguage.class).error("Cannot read " + file, e);
			// A read failure is logged and gives null, so callers must check the result.
			return null;
		}
	}
}
