/*
 * Registers seven extension classes with the Sonar platform through a plugin class whose
 * getExtensions returns them as a list.
 */
package net.altatro.sonar.plugins.aftermath;

import java.util.Arrays;
import java.util.List;

import net.altatro.sonar.plugins.aftermath.php.*;
import net.altatro.sonar.plugins.aftermath.profiles.*;

import org.sonar.api.SonarPlugin;

public class AftermathPlugin extends SonarPlugin {
	public List getExtensions() {
		// Each call builds a new fixed-size list; a new extension takes effect only once its class
		// is listed here.
		return Arrays.asList(PhpLanguage.class, PhpSourceImportSensor.class, PhpNoSonarSensor.class,
				AftermathRuleRepository.class, AllTruthsProfile.class, XpFrameworkProfile.class, AftermathSensor.class);
	}
}
