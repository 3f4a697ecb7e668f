/*
 * Maps one <sin> element, the leaf of the aftermath, realm, soul, sin tree. Year and day are read
 * as Integer attributes, so a missing attribute leaves null rather than zero. The other attributes
 * stay strings as written, and message comes from a nested <message> child element rather than an
 * attribute.
 */
package net.altatro.sonar.plugins.aftermath.xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("sin")
public class SinNode {
	@XStreamAsAttribute
	@XStreamAlias("year")
	private Integer year;

	@XStreamAsAttribute
	@XStreamAlias("day")
	private Integer day;

	@XStreamAsAttribute
	@XStreamAlias("feat")
	private String feat;

	@XStreamAsAttribute
	@XStreamAlias("quest")
	private String quest;
	
	@XStreamAsAttribute
	@XStreamAlias("crusade")
	private String crusade;

	@XStreamAsAttribute
	@XStreamAlias("truth")
	private String truth;
	
	@XStreamAsAttribute
	@XStreamAlias("severity")
	private String severity;

	/**
	 * Without XStreamAsAttribute this field is bound to a child element's text, unlike every other
	 * field here.
	 */
	@XStreamAlias("message")
	private String message;

	public Integer getYear() {
		return year;
	}

	public Integer getDay() {
		return day;
	}

	public String getFeat() {
		return feat;
	}

	public String getQuest() {
		return quest;
	}

	public String getCrusade() {
		return crusade;
	}

	public String getTruth() {
		return truth;
	}
	
	public String getSeverity() {
		return severity;
	}
	
	public String getMessage() {
		return message;
	}
}
