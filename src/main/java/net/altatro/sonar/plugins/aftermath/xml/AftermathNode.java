/*
 * Root of an XStream-mapped XML tree: the version, begin and end attributes of the <aftermath>
 * element are kept as plain strings, and each <realm> child goes straight into the realms list,
 * with no wrapping element. XStream fills the fields directly and the class has no setters, so
 * getRealms can return null when no realm element is present.
 */
package net.altatro.sonar.plugins.aftermath.xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("aftermath")
public class AftermathNode {
	@XStreamAsAttribute
	@XStreamAlias("version")
	private String version;
	
	@XStreamAsAttribute
	@XStreamAlias("begin")
	private String begin;
	
	@XStreamAsAttribute
	@XStreamAlias("end")
	private String end;
	
	@XStreamImplicit
	@XStreamAlias("realm")
	private List<RealmNode> realms;

	public String getVersion() {
		return version;
	}
	
	public String getBegin() {
		return begin;
	}
	
	public String getEnd() {
		return end;
	}
	
	public List<RealmNode> getRealms() {
		return realms;
	}
}
