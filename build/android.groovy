// Run by gmavenplus in generate-sources, i.e. after Maven has resolved the dependencies.
//  1. Unpack every resolved AAR to target/aars/<groupId>_<artifactId>/ and make Maven use its classes.jar
//     on the compile/test classpaths (Maven resolves type=aar but never puts it on a classpath).
//  2. aapt2 (Debian) compile src/main/res + every non-test AAR's res/, link them as overlays against
//     framework-res.apk -> target/generated-sources/r (R.java for the app + each AAR package)
//     and target/aapt/resources.ap_ (binary resources for Robolectric).
//  3. Write com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
//  4. Add the stand-ins in stubs/java to the compile sources.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def prop = { String k, String d = null -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: d }
def base = project.basedir, target = new File(project.build.directory)
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def pkgOf = { File m -> def x = (m.text =~ /package\s*=\s*"([^"]+)"/); x.find() ? x.group(1) : null }

def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'; handler.language = 'java'; handler.addedToClasspath = true
def resDirs = [], packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def out = new File(target, "aars/${a.groupId}_${a.artifactId}")
    if (!new File(out, 'classes.jar').exists()) {
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def f = new File(out, e.name); f.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { f.bytes = it.bytes }
            }
        }
    }
    a.file = new File(out, 'classes.jar')        // Maven now treats this AAR as its classes.jar
    a.artifactHandler = handler
    if (a.scope == 'test') return
    def rTxt = new File(out, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) packages << pkgOf(new File(out, 'AndroidManifest.xml'))
    def res = new File(out, 'res')
    if (res.directory && res.list().length > 0) resDirs << res
}

def run = { List cmd ->
    def p = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
    def log = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("failed: ${cmd.join(' ')}\n${log}")
}
def aapt2 = prop('aapt2.executable', 'aapt2')
def work = new File(target, 'aapt'); work.mkdirs()
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(work, 'resources.ap_')
// overlays: the last one wins, so transitive libs first ... direct deps ... app res last
def flats = (resDirs.reverse() + [new File(base, 'src/main/res')]).collect { res ->
    def flat = new File(work, res.parentFile.name + '.zip')
    run([aapt2, 'compile', '--dir', res.path, '-o', flat.path]); flat
}
def rPackage = prop('android.rPackage', pkgOf(manifest))
def cmd = [aapt2, 'link', '-o', apk.path, '--manifest', manifest.path, '--auto-add-overlay',
           '-I', prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'),
           '--java', gen.path, '--custom-package', rPackage]
flats.each { cmd += ['-R', it.path] }
packages = packages.unique() - rPackage
if (packages) cmd += ['--extra-packages', packages.join(':')]
run(cmd)
project.addCompileSourceRoot(gen.path)

project.addCompileSourceRoot(new File(base, 'stubs/java').path)

def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${rPackage}\n"

// Examples: src/example/java is compiled with the tests but not matched by surefire's default
// includes (*Test, Test*, *Tests, *TestCase); run one with: mvn -q test -Dtest=HelloExample
if (new File(base, 'src/example/java').directory) project.addTestCompileSourceRoot(new File(base, 'src/example/java').path)
