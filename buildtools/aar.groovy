// Puts each resolved AAR's classes.jar (and any libs/*.jar inside it) on the compile, test and run class paths,
// and unpacks the AAR under target/aars for resources.groovy. Maven resolves once per build, so every later
// plugin sees the swapped files.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def aarsDir = new File(project.build.directory, 'aars')
aarsDir.mkdirs()
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'jar'
handler.language = 'java'
def index = []
def extra = []
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
    def dir = new File(aarsDir, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    index << "${dir.name}\t${a.groupId}:${a.artifactId}"
    a.file = classes
    a.artifactHandler = handler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, a.artifactId + '-' + jar.name - '.jar', a.version, a.scope, 'jar', null, handler)
        lib.file = jar
        extra << lib
    }
}
project.artifacts.addAll(extra)
new File(aarsDir, 'index.txt').text = index.join('\n') + '\n'
new File(project.build.directory, 'classpath.txt').text = project.testClasspathElements.join(File.pathSeparator) + '\n'
