/*
 * Reads aftermath.xml from the project build dir and turns each sin of an active truth, in a file
 * known to the project, into a Sonar violation. The report nests realms, then souls that name
 * files by a path resolved against the project, then sins that carry the line number in year, a
 * truth key, a message and an optional severity. The injected profile decides which truths count.
 */
package net.altatro.sonar.plugins.aftermath;

import java.io.IOException;

import net.altatro.sonar.plugins.aftermath.xml.*;

import org.apache.commons.io.FileUtils;
import org.slf4j.LoggerFactory;
import org.sonar.api.batch.Sensor;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.profiles.RulesProfile;
import org.sonar.api.resources.File;
import org.sonar.api.resources.Project;
import org.sonar.api.rules.*;

import com.thoughtworks.xstream.XStream;

public class AftermathSensor implements Sensor {
	private final RulesProfile profile;

	public AftermathSensor(RulesProfile profile) {
		this.profile = profile;
	}

	public boolean shouldExecuteOnProject(Project project) {
		// Runs only when the project language key is php.
		return "php".equals(project.getLanguage().getKey());
	}

	public void analyse(Project project, SensorContext context) {
		XStream xstream = new XStream();
		xstream.setClassLoader(getClass().getClassLoader());
		xstream.processAnnotations(AftermathNode.class);
		AftermathNode aftermath;
		try {
			// A missing or unreadable report is logged at info level and ends the analysis without
			// failing it.
			aftermath = (AftermathNode) xstream.fromXML(FileUtils.readFileToString(new java.io.File(project.getFileSystem().getBuildDir(), "aftermath.xml"), "UTF-8"));
		} catch (IOException e) {
			LoggerFactory.getLogger(AftermathSensor.class).info("No Aftermath report: " + e.getMessage());
			return;
		}
		// Empty elements leave these lists null after parsing, so each level is checked. An empty
		// realm, as in the test, is skipped.
		if (null == aftermath.getRealms()) { return; }
		for (RealmNode realm : aftermath.getRealms()) {
			if (null == realm.getSouls()) { continue; }
			for (SoulNode soul : realm.getSouls()) {
				// fromIOFile gives null for a path outside the source dirs, so the soul is
				// dropped, as lib/Two.php is in the test.
				File file = File.fromIOFile(project.getFileSystem().resolvePath(soul.getName()), project);
				if (null == file || null == soul.getSins()) { continue; }
				for (SinNode sin : soul.getSins()) {
					// Sins whose truth is not active in the profile are skipped. In the test,
					// ClosingTag is dropped this way.
					ActiveRule rule = profile.getActiveRule(AftermathRuleRepository.KEY, sin.getTruth());
					if (null == rule) { continue; }
					Violation violation = Violation.create(rule, file).setLineId(sin.getYear()).setMessage(sin.getMessage());
					// A sin's own severity overrides the rule's. Without one, the severity stays
					// unset, which the test sees as null for UnusedVariable.
					if (null != sin.getSeverity()) { violation.setSeverity(RulePriority.valueOfString(sin.getSeverity())); }
					context.saveViolation(violation);
				}
			}
		}
	}
}
