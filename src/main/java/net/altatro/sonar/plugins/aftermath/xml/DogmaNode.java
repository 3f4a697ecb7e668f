/*
 * Maps a <dogma> element, holding its name attribute and its repeated <truth> children, and unlike
 * the other nodes it can also be built up in code through its setters.
 */
package net.altatro.sonar.plugins.aftermath.xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("dogma")
public class DogmaNode {
	@XStreamAsAttribute
	@XStreamAlias("name")
	private String name;
	
	@XStreamImplicit
	@XStreamAlias("truth")
	private List<TruthNode> truths;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TruthNode> getTruths() {
		return truths;
	}
	
	public void addTruth(TruthNode truth) {
		// The list is null until XStream reads a truth or until the first add, so it is created
		// lazily here.
		if (null == truths) {
			truths = new ArrayList<TruthNode>();
		}
		truths.add(truth);
	}
	
	public void setTruths(List<TruthNode> truths) {
		if (null == this.truths) {
			this.truths = new ArrayList<TruthNode>();
		}
		
		// Copies the caller's elements into this node's own list instead of keeping a reference to
		// it, so later changes to the argument do not reach this node.
		this.truths.clear();
		this.truths.addAll(truths);
	}
}
