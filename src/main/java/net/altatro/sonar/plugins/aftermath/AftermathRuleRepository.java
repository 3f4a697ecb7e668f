/*
 * Builds the rules for the php language from the dogma.xml resource beside this class, one rule
 * per truth entry. Rules are keyed under the aftermath repository key, which the sensor and the
 * profiles also use to find them.
 */
package net.altatro.sonar.plugins.aftermath;

import java.util.ArrayList;
import java.util.List;

import net.altatro.sonar.plugins.aftermath.xml.DogmaNode;
import net.altatro.sonar.plugins.aftermath.xml.TruthNode;

import org.sonar.api.rules.Rule;
import org.sonar.api.rules.RulePriority;
import org.sonar.api.rules.RuleRepository;

import com.thoughtworks.xstream.XStream;

public class AftermathRuleRepository extends RuleRepository {
	public static final String KEY = "aftermath";

	public AftermathRuleRepository() {
		super(KEY, "php");
	}

	public List<Rule> createRules() {
		XStream xstream = new XStream();
		// XStream then resolves the annotated node classes through the loader that loaded the
		// plugin, rather than through its own.
		xstream.setClassLoader(getClass().getClassLoader());
		xstream.processAnnotations(DogmaNode.class);
		DogmaNode dogma = (DogmaNode) xstream.fromXML(getClass().getResourceAsStream("dogma.xml"));
		List<Rule> rules = new ArrayList<Rule>();
		for (TruthNode truth : dogma.getTruths()) {
			// The truth name is used as both the rule key and the display name, and the severity
			// text is mapped to a RulePriority.
			rules.add(Rule.create(KEY, truth.getName(), truth.getName())
					.setSeverity(RulePriority.valueOfString(truth.getSeverity()))
					.setDescription(truth.getDescription()));
		}
		return rules;
	}
}
