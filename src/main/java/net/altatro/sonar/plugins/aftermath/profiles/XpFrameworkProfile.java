/*
 * Defines a rule profile built from the xp-framework.xml resource, which is found through this
 * class's class loader and parsed by the injected XML profile parser, with parse problems reported
 * into the given messages.
 */
package net.altatro.sonar.plugins.aftermath.profiles;

import org.sonar.api.profiles.ProfileDefinition;
import org.sonar.api.profiles.RulesProfile;
import org.sonar.api.profiles.XMLProfileParser;
import org.sonar.api.utils.ValidationMessages;

public final class XpFrameworkProfile extends ProfileDefinition {
	private final XMLProfileParser parser;
	
	public XpFrameworkProfile(XMLProfileParser parser) {
		this.parser = parser;
	}
	
	public RulesProfile createProfile(ValidationMessages messages) {
		return parser.parseResource(getClass().getClassLoader(), "net/altatro/sonar/plugins/aftermath/profiles/xp-framework.xml", messages);
	}
}
