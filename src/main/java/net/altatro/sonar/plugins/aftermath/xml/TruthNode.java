/*
 * Maps one truth element of dogma.xml. The name and severity come from attributes and the
 * description from a child element, and the repository turns each instance into a rule.
 */
package net.altatro.sonar.plugins.aftermath.xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("truth")
public class TruthNode {
	@XStreamAsAttribute
	@XStreamAlias("name")
	private String name;

	@XStreamAsAttribute
	@XStreamAlias("severity")
	private String severity;

	@XStreamAlias("description")
	private String description;

	public String getName() {
		return name;
	}

	public String getSeverity() {
		return severity;
	}

	public String getDescription() {
		return description;
	}
}
