// Android build steps that Maven has no plugin for (run by gmavenplus in generate-sources):
// adds stubs/ as a source root, puts every AAR's classes.jar on the classpath,
// runs Debian's aapt once (R.java for the app and every AAR package, the resources apk) and writes
// the files that tell Robolectric where the manifest, resources, assets and android-all jar are.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def android = new File(target, 'android')
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
android.mkdirs()

// 1. The stand-ins beside the main sources.
if (new File(base, 'stubs').isDirectory()) project.addCompileSourceRoot(new File(base, 'stubs').path)

// 2. AARs: unpack, swap the artifact's file for classes.jar, collect res dirs and packages.
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'
def resDirs = [], packages = [], tooNew = []
File androidAll = null
project.artifacts.each { a ->
    if (a.artifactId == 'android-all') androidAll = a.file
    if (a.type != 'aar') return
    def dir = new File(android, "aars/${a.groupId}/${a.artifactId}/${a.version}")
    if (!new File(dir, '.unpacked').exists()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def o = new File(dir, e.name)
                o.parentFile.mkdirs()
                o.bytes = zip.getInputStream(e).bytes
            }
        }
        // aapt v1 knows <item type="id"/>, not the newer <id/>
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                def t = f.getText('UTF-8')
                def n = t.replaceAll(/<id(\s+name="[^"]*")\s*\/>/, '<item type="id"$1/>')
                if (n != t) f.setText(n, 'UTF-8')
            }
        }
        if (!new File(dir, 'classes.jar').exists()) {
            new java.util.zip.ZipOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
        new File(dir, '.unpacked').text = ''
    }
    def meta = new File(dir, 'META-INF/com/android/build/gradle/aar-metadata.properties')
    if (meta.exists()) {
        def p = new Properties(); meta.withInputStream { p.load(it) }
        if ((p.getProperty('minCompileSdk') ?: '0') as int > 35) tooNew << "${a.groupId}:${a.artifactId}:${a.version}"
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res').path
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) {
        packages << new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.toString()
    }
}
if (tooNew) throw new IllegalStateException("AARs need compileSdk > 35: ${tooNew}")

// 3. The android attrs newer than Debian's framework-res.apk (API 29), pinned to their real ids.
def ext = new File(android, 'framework-ext.apk')
if (!ext.exists()) {
    def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def attrs = Class.forName('android.R$attr', false, loader).fields.findAll {
        def id = it.getInt(null); (id >>> 16) == 0x0101 && id > 0x01010606
    }
    def res = new File(android, 'framework-ext/res/values')
    res.mkdirs()
    new File(res, 'attrs.xml').text = '<resources>\n' + attrs.collect { "<attr name=\"${it.name}\"/>" }.join('\n') + '\n</resources>\n'
    new File(res, 'public.xml').text = '<resources>\n' + attrs.collect {
        "<public type=\"attr\" name=\"${it.name}\" id=\"0x${Integer.toHexString(it.getInt(null))}\"/>"
    }.join('\n') + '\n</resources>\n'
    new File(android, 'framework-ext/AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    run(['aapt', 'package', '-f', '-x', '-M', new File(android, 'framework-ext/AndroidManifest.xml').path,
         '-S', new File(android, 'framework-ext/res').path, '-F', ext.path])
}

// 4. aapt: R.java for the app and every library package, and the resources apk.
def gen = new File(target, 'generated-sources/aapt')
gen.deleteDir(); gen.mkdirs()
def manifest = new File(android, 'AndroidManifest.xml')
manifest.bytes = new File(base, 'src/main/AndroidManifest.xml').bytes
def assets = new File(base, 'src/main/assets')
def apk = new File(android, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', frameworkRes, '-I', ext.path,
           '-J', gen.path, '-F', apk.path]
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
def extra = packages.unique() - [project.properties['android.package']]
if (extra) cmd += ['--extra-packages', extra.join(':')]
new File(android, 'aapt-command.txt').text = cmd.join(' ') + '\n'
run(cmd)
project.addCompileSourceRoot(gen.path)

// 5. Robolectric: where the manifest, resources, assets and the android-all jar are.
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n" +
        "android_merged_assets=${assets.path}\nandroid_custom_package=${project.properties['android.package']}\n"
new File(target, 'test-classes/robolectric-deps.properties').text =
        "org.robolectric\\:android-all\\:${project.properties['android.all']}=${androidAll.path.replace('\\', '/')}\n"

def run(List cmd) {
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.getText('UTF-8').readLines().findAll { !it.contains('is beyond type entryCount') }
    if (p.waitFor() != 0) throw new IllegalStateException("${cmd[0..1].join(' ')} failed:\n${out.join('\n')}")
    out.each { println it }
}
