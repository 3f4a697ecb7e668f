package net.altatro.sonar.plugins.aftermath.php;

import java.util.List;

import org.sonar.api.batch.Phase;
import org.sonar.api.batch.Sensor;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.checks.NoSonarFilter;
import org.sonar.api.resources.File;
import org.sonar.api.resources.InputFile;
import org.sonar.api.resources.Project;
import org.sonar.api.resources.ProjectFileSystem;
import org.sonar.squid.text.Source;

@Phase(name = Phase.Name.PRE)
public class PhpNoSonarSensor implements Sensor {
	private NoSonarFilter filter;
	
	public PhpNoSonarSensor(NoSonarFilter filter) {
		this.filter = filter;
	}
	
	public void analyse(Project project, SensorContext context) {
		ProjectFileSystem fileSystem = project.getFileSystem();
		// Only main files with the "php" extension are scanned, so test sources never reach the
		// filter.
		List<InputFile> sourceFiles = fileSystem.mainFiles(new String[] {"php"});
		for (InputFile file : sourceFiles) {
			File phpFile = File.fromIOFile(file.getFile(), project);
			if (null == phpFile) { continue; }
			Source source = PhpLanguage.getSourceCode(file.getFile());
			if (null == source) { continue; }
			
			// The filter gets the resource together with its tagged line numbers, so later issue
			// filtering can match issues on that resource against those lines.
			filter.addResource(phpFile, source.getNoSonarTagLines());
		}
	}
	
	public boolean shouldExecuteOnProject(Project project) {
		if (!project.getLanguage().getKey().equals("php")) { return false; }
		return true;
	}

	@Override
	public String toString() {
		return "Aftermath No-Sonar";
	}

}
