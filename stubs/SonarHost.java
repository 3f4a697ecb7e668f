/*
 * A plain stand-in for the Sonar 2.x host: it loads a plugin jar, prints its profiles and runs its
 * sensors on a project folder. Arguments: plugin jar, project folder, profile name.
 */
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.jar.JarFile;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.maven.model.Build;
import org.apache.maven.project.MavenProject;
import org.picocontainer.*;
import org.sonar.api.Plugin;
import org.sonar.api.batch.*;
import org.sonar.api.checks.NoSonarFilter;
import org.sonar.api.profiles.*;
import org.sonar.api.resources.*;
import org.sonar.api.rules.*;
import org.sonar.api.utils.ValidationMessages;

public class SonarHost implements InvocationHandler {
	static final List<Rule> RULES = new ArrayList<Rule>();
	static final NoSonarFilter FILTER = new NoSonarFilter();

	/**
	 * Any call other than findByKey on a loaded rule answers null, or false for boolean methods,
	 * so this context stores nothing and measures nothing, unlike Sonar's real SensorContext.
	 */
	public Object invoke(Object proxy, Method method, Object[] a) {
		for (Rule rule : RULES) {
			if (method.getName().equals("findByKey") && rule.getRepositoryKey().equals(a[0]) && rule.getKey().equals(a[1])) { return rule; }
		}
		if (method.getName().equals("saveSource")) { System.out.println("source " + ((Resource) a[0]).getKey() + ":\n" + a[1]); }
		if (method.getName().equals("saveViolation") && !FILTER.isIgnored((Violation) a[0])) {
			Violation v = (Violation) a[0];
			System.out.println("violation " + v.getResource().getKey() + ":" + v.getLineId() + " " + v.getRule().getKey() + " " + v.getSeverity() + " " + v.getMessage());
		}
		return boolean.class == method.getReturnType() ? Boolean.FALSE : null;
	}

	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]), dir = new File(args[1]).getAbsoluteFile();
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, SonarHost.class.getClassLoader());
		MutablePicoContainer pico = new DefaultPicoContainer().addComponent(FILTER);
		for (Object extension : ((Plugin) loader.loadClass(new JarFile(jar).getManifest().getMainAttributes().getValue("Plugin-Class")).newInstance()).getExtensions()) { pico.addComponent(extension); }

		for (RuleRepository repository : pico.getComponents(RuleRepository.class)) { RULES.addAll(repository.createRules()); }
		pico.addComponent(new XMLProfileParser((RuleFinder) Proxy.newProxyInstance(loader, new Class[] {RuleFinder.class}, new SonarHost())));
		for (ProfileDefinition definition : pico.getComponents(ProfileDefinition.class)) {
			ValidationMessages messages = ValidationMessages.create();
			RulesProfile profile = definition.createProfile(messages);
			System.out.println("profile " + profile.getName() + ": " + profile.getActiveRules().size() + " rules, errors " + messages.getErrors());
			if (profile.getName().equals(args[2])) { pico.addComponent(profile); }
		}

		MavenProject pom = new MavenProject();
		pom.setFile(new File(dir, "pom.xml"));
		pom.setBuild(new Build());
		pom.getBuild().setDirectory(new File(dir, "target").getPath());
		Project project = new Project(dir.getName()).setPom(pom).setLanguage(pico.getComponent(Language.class));
		project.setConfiguration(new BaseConfiguration());
		project.setFileSystem(new DefaultProjectFileSystem(project, new Languages(project.getLanguage())));
		SensorContext context = (SensorContext) Proxy.newProxyInstance(loader, new Class[] {SensorContext.class}, new SonarHost());
		// Only PRE is treated as a separate phase. Sensors marked POST run with the default ones
		// here, whereas Sonar runs them after all others.
		for (boolean pre : new boolean[] {true, false}) {
			for (Sensor sensor : pico.getComponents(Sensor.class)) {
				Phase phase = sensor.getClass().getAnnotation(Phase.class);
				if (pre == (null != phase && Phase.Name.PRE == phase.name()) && sensor.shouldExecuteOnProject(project)) { sensor.analyse(project, context); }
			}
		}
	}
}
