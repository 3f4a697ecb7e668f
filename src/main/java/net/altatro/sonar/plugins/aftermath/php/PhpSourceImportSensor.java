/*
 * Imports PHP sources in the pre-analysis phase, after filling in default directories when the
 * project declares none. With no source directory configured, src/main/<language key> under the
 * base directory is added if it exists. Test directories get the same treatment with
 * src/test/<language key>. Only after both checks does the inherited importer run.
 */
package net.altatro.sonar.plugins.aftermath.php;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonar.api.batch.AbstractSourceImporter;
import org.sonar.api.batch.Phase;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.resources.Project;

@Phase(name = Phase.Name.PRE)
public class PhpSourceImportSensor extends AbstractSourceImporter {
	private static final Logger LOG = LoggerFactory.getLogger(PhpSourceImportSensor.class);
	
	public PhpSourceImportSensor(PhpLanguage language) {
		super(language);
	}

	@Override
	public void analyse(Project project, SensorContext context) {
		// The default applies only when the list is empty; any configured source directory turns
		// the fallback off, so a project declaring only src never gets src/main/php added.
		if (project.getFileSystem().getSourceDirs().isEmpty()) {
            File sourceDir = new File(project.getFileSystem().getBasedir(), 
            		"src" 
            		+ File.separator + "main" 
            		+ File.separator + getLanguage().getKey());
            // A missing default directory is skipped silently, leaving the source list empty.
            if (sourceDir.exists()) {
                LOG.info("- Adding [" + sourceDir + "] to sources");
                project.getFileSystem().addSourceDir(sourceDir);
            }
        }
        if (project.getFileSystem().getTestDirs().isEmpty()) {
            File testDir = new File(project.getFileSystem().getBasedir(), 
            		"src" 
            		+ File.separator + "test" 
            		+ File.separator + getLanguage().getKey());
            if (testDir.exists()) {
                LOG.info("- Adding [" + testDir + "] to tests");
                project.getFileSystem().addTestDir(testDir);
            }
        }
        // Called last so the inherited import sees the directories added above; run earlier, it
        // would work from the unmodified file system.
        super.analyse(project, context);
	}

	@Override
	public String toString() {
		return "Aftermath Source Importer";
	}
}
