/*
 * Maps a <realm> element: its name attribute and, as an implicit collection, each <soul> child;
 * souls stays null when the element has no soul children.
 */
package net.altatro.sonar.plugins.aftermath.xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("realm")
public class RealmNode {
	@XStreamAsAttribute
	@XStreamAlias("name")
	private String name;
	
	@XStreamImplicit
	@XStreamAlias("soul")
	private List<SoulNode> souls;

	public String getName() {
		return name;
	}
	
	public List<SoulNode> getSouls() {
		return souls;
	}
}
