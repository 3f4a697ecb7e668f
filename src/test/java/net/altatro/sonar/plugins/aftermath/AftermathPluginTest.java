/*
 * Runs the plugin against real Sonar API classes, with only SensorContext mocked. Extensions are
 * resolved through a PicoContainer, sources are imported from a project built in a temporary
 * folder, profiles are built from the bundled dogma, and the report sensor reads a handwritten
 * report. importSources runs the import sensor first because fromIOFile in the report sensor needs
 * the source dirs it registers. All tests share one mock context, so every verification also sees
 * the import's saveSource calls.
 */
package net.altatro.sonar.plugins.aftermath;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.io.IOException;
import java.util.*;

import net.altatro.sonar.plugins.aftermath.php.*;
import net.altatro.sonar.plugins.aftermath.profiles.*;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.io.FileUtils;
import org.apache.maven.model.Build;
import org.apache.maven.project.MavenProject;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.picocontainer.*;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.checks.NoSonarFilter;
import org.sonar.api.profiles.*;
import org.sonar.api.resources.*;
import org.sonar.api.rules.*;
import org.sonar.api.utils.ValidationMessages;

public class AftermathPluginTest {
	@org.junit.Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final SensorContext context = mock(SensorContext.class);
	/**
	 * Parsed from dogma.xml for each test instance. The tests rely on its order: the first rule is
	 * CRITICAL, and the first three are the ones violations activates.
	 */
	private final List<Rule> rules = new AftermathRuleRepository().createRules();

	private Project importSources(String... files) throws IOException {
		// Each file holds its own path as its content, so saveSource can be verified against that
		// text.
		for (String file : files) { FileUtils.writeStringToFile(new File(folder.getRoot(), file), file); }
		MavenProject pom = new MavenProject();
		pom.setFile(new File(folder.getRoot(), "pom.xml"));
		pom.setBuild(new Build());
		pom.getBuild().setDirectory(new File(folder.getRoot(), "target").getPath());
		// The pom points its build dir at target, where the report sensor looks for aftermath.xml.
		Project project = new Project("test").setPom(pom).setLanguage(new PhpLanguage());
		project.setConfiguration(new BaseConfiguration());
		project.setFileSystem(new DefaultProjectFileSystem(project, new Languages(project.getLanguage())));
		new PhpSourceImportSensor(new PhpLanguage()).analyse(project, context);
		return project;
	}

	@Test
	public void everyExtensionStartsWithWhatTheHostHandsIn() {
		MutablePicoContainer pico = new DefaultPicoContainer();
		// Only a filter, an empty profile and a parser are supplied, so every extension must be
		// buildable from these and from the other extensions.
		pico.addComponent(new NoSonarFilter()).addComponent(new RulesProfile()).addComponent(new XMLProfileParser(null));
		for (Object extension : new AftermathPlugin().getExtensions()) { pico.addComponent(extension); }
		// getComponent fails to build an extension whose constructor needs anything else, and that
		// fails the test.
		for (Object extension : new AftermathPlugin().getExtensions()) { assertNotNull(pico.getComponent(extension)); }
	}

	@Test
	public void importAddsTheDefaultDirsAndSavesEverySource() throws IOException {
		// Expects one registered test dir, and the two main files saved with keys relative to
		// src/main/php, so a/One.php keeps its package folder.
		assertEquals(1, importSources("src/main/php/a/One.php", "src/main/php/Two.php", "src/test/php/T.php").getFileSystem().getTestDirs().size());
		verify(context).saveSource(new org.sonar.api.resources.File("a/One.php"), "src/main/php/a/One.php");
		verify(context).saveSource(new org.sonar.api.resources.File("Two.php"), "src/main/php/Two.php");
	}

	@Test
	public void importAddsNoDirThatDoesNotExist() throws IOException {
		assertTrue(importSources("lib/One.php").getFileSystem().getSourceDirs().isEmpty());
		// With only lib present, no default dir exists, so none is registered and nothing is
		// saved.
		verifyNoInteractions(context);
	}

	@Test
	public void noSonarLinesAreIgnoredOnPhpProjectsOnly() throws IOException {
		FileUtils.writeStringToFile(new File(folder.getRoot(), "src/main/php/One.php"), "<?php\n$a = 1; // NOSONAR\n# NOSONAR\n$b = 2;\n");
		Project project = importSources();
		NoSonarFilter filter = new NoSonarFilter();
		PhpNoSonarSensor sensor = new PhpNoSonarSensor(filter);
		sensor.analyse(project, context);
		for (int line = 2; line <= 4; line++) { assertEquals(line < 4, filter.isIgnored(new Violation(null, new org.sonar.api.resources.File("One.php")).setLineId(line))); }
		// Switching the same project to Java must stop the sensor.
		assertFalse(sensor.shouldExecuteOnProject(project.setLanguage(Java.INSTANCE)));
	}

	@Test
	public void profilesActivateTheTruthsOfTheDogma() {
		assertEquals(RulePriority.CRITICAL, rules.get(0).getSeverity());
		RuleFinder finder = mock(RuleFinder.class);
		for (Rule rule : rules) { when(finder.findByKey("aftermath", rule.getKey())).thenReturn(rule); }
		ValidationMessages messages = ValidationMessages.create();
		// The xp-framework profile must find all three of its truths without a warning. After
		// EvalUsed stops resolving, the all-truths profile still gets four rules and records a
		// warning but no error.
		assertEquals(3, new XpFrameworkProfile(new XMLProfileParser(finder)).createProfile(messages).getActiveRules().size());
		assertFalse(messages.hasWarnings());
		when(finder.findByKey("aftermath", "EvalUsed")).thenReturn(null);
		assertEquals(4, new AllTruthsProfile(new XMLProfileParser(finder)).createProfile(messages).getActiveRules().size());
		assertTrue(messages.hasWarnings());
		assertFalse(messages.hasErrors());
	}

	private List<String> violations(String report) throws IOException {
		// A null report writes no file, which exercises the missing-report path and must yield no
		// violations.
		if (null != report) { FileUtils.writeStringToFile(new File(folder.getRoot(), "target/aftermath.xml"), report); }
		RulesProfile profile = RulesProfile.create();
		// Only the first three dogma rules are active, so sins of any other truth are dropped.
		for (Rule rule : rules.subList(0, 3)) { profile.activateRule(rule, null); }
		new AftermathSensor(profile).analyse(importSources("src/main/php/One.php"), context);
		ArgumentCaptor<Violation> captor = ArgumentCaptor.forClass(Violation.class);
		// atLeast(0) lets the captor collect every saved violation, including none.
		verify(context, atLeast(0)).saveViolation(captor.capture());
		List<String> violations = new ArrayList<String>();
		// Each entry reads key:line rule severity message, so an unset severity shows as null.
		for (Violation v : captor.getAllValues()) { violations.add(v.getResource().getKey() + ":" + v.getLineId() + " " + v.getRule().getKey() + " " + v.getSeverity() + " " + v.getMessage()); }
		return violations;
	}

	@Test
	public void sinsOfActiveTruthsInProjectFilesBecomeViolations() throws IOException {
		assertTrue(violations(null).isEmpty());
		assertEquals(Arrays.asList("One.php:2 UnusedVariable null unused", "One.php:5 EvalUsed MINOR eval"), violations("<aftermath><realm/><realm>"
				+ "<soul name=\"src/main/php/One.php\"><sin year=\"2\" truth=\"UnusedVariable\"><message>unused</message></sin>"
				+ "<sin year=\"5\" truth=\"EvalUsed\" severity=\"minor\"><message>eval</message></sin>"
				+ "<sin year=\"7\" truth=\"ClosingTag\"><message>tag</message></sin></soul><soul name=\"src/main/php/None.php\"/>"
				+ "<soul name=\"lib/Two.php\"><sin year=\"2\" truth=\"EvalUsed\"><message>eval</message></sin></soul></realm></aftermath>"));
	}
}
