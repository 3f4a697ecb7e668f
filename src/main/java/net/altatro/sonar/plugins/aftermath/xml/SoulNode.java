/*
 * Maps a <soul> element, keeping its name attribute and gathering each directly nested <sin>
 * element into sins, which is null when there are none.
 */
package net.altatro.sonar.plugins.aftermath.xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("soul")
public class SoulNode {
	@XStreamAsAttribute
	@XStreamAlias("name")
	private String name;
	
	@XStreamImplicit
	@XStreamAlias("sin")
	private List<SinNode> sins;

	public String getName() {
		return name;
	}
	
	public List<SinNode> getSins() {
		return sins;
	}
}
