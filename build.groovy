// Run by the pom before the compile: unpacks each Android library that deps.txt lists into the class
// folders, and makes the R classes of the app and of the libraries with Debian's aapt.
import java.util.zip.ZipFile
import javax.tools.ToolProvider
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactRequest

def repository = session.container.lookup(RepositorySystem)
def target = new File(project.build.directory)
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory && !it.name.startsWith('META-INF/versions/') && !it.name.endsWith('module-info.class') }.each {
            def file = new File(dir, it.name)
            file.parentFile.mkdirs()
            file.bytes = z.getInputStream(it).bytes
        }
    }
}
def resDirs = [], packages = []
new File(project.basedir, 'deps.txt').eachLine { line ->
    def words = line.tokenize()
    if (!words || words[0] == '#') return
    def test = words[0] == 'test'
    if (test) words = words.drop(1)
    def classes = new File(test ? project.build.testOutputDirectory : project.build.outputDirectory)
    words.drop(2).each { name ->
        def jar = name.endsWith('.jar')
        def artifact = new DefaultArtifact(words[0], name - '.jar', jar ? 'jar' : 'aar', words[1])
        def file = repository.resolveArtifact(session.repositorySession,
                new ArtifactRequest(artifact, project.remoteProjectRepositories, null)).artifact.file
        if (jar) return unzip(file, classes)
        def lib = new File(target, "aar/${words[0]}.${name}")
        unzip(file, lib)
        lib.eachFileRecurse { if (it.name.endsWith('.jar')) unzip(it, classes) }
        packages << (new File(lib, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        def res = new File(lib, 'res')
        if (!res.exists()) return
        resDirs << res
        // aapt 1 knows neither the <id name=".."/> shorthand nor attributes newer than its framework (API 29).
        res.eachFileRecurse { if (it.name.endsWith('.xml')) it.text = it.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>').replace('android:lStar', 'lStar') }
    }
}
def rDir = new File(target, 'r')
rDir.mkdirs()
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
        '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rDir,
        '-F', "${target}/resources.ap_", '--extra-packages', packages.unique().join(':'), '-S', 'src/main/res'] +
        resDirs.collectMany { ['-S', it] }
def process = aapt*.toString().execute(null, project.basedir)
process.waitForProcessOutput(System.out, System.err)
if (process.exitValue()) throw new IllegalStateException('aapt failed')
def sources = []
rDir.eachFileRecurse { if (it.name == 'R.java') sources << it.path }
if (ToolProvider.systemJavaCompiler.run(null, null, null, (['-nowarn', '-d', project.build.outputDirectory] + sources) as String[])) {
    throw new IllegalStateException('javac failed on the R classes')
}
