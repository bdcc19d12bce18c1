// Prepares what the compilers and Robolectric read:
// 1. target/app-sources: the first-commit sources that are in the build (all but those in build-left-out.tsv);
// 2. the app's R class and resource apk, made by Debian's aapt from src/main/res and each AAR's res
//    (copies of the AAR res get the textual fixes that aapt needs), and an R class for every library package
//    with the app's ids;
// 3. com/android/tools/test_config.properties on the test class path.
import java.nio.file.Files
import java.nio.file.StandardCopyOption

def base = project.basedir
def target = new File(project.build.directory)
def props = project.properties

// 1. Sources
def leftOut = [] as Set
new File(base, 'build-left-out.tsv').eachLine { line ->
    if (line.trim() && !line.startsWith('#')) leftOut << line.split('\t')[0].trim()
}
def javaRoot = new File(base, 'src/main/java')
def appSources = new File(props['app.sources'])
appSources.deleteDir()
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = base.toPath().relativize(f.toPath()).toString()
    if (rel in leftOut) return
    def copy = new File(appSources, javaRoot.toPath().relativize(f.toPath()).toString())
    copy.parentFile.mkdirs()
    Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.COPY_ATTRIBUTES)
}

// 2. Resources
// The merged manifest: the app's, plus the components, meta-data and permissions each AAR's manifest declares
// (what Android's manifest merger does), so that libraries which find their parts through the manifest
// (Firebase components, WorkManager's initializer, ...) work. Elements named twice are merged child by child.
def mergeManifest = { File appManifest, List<File> libManifests, File out ->
    def factory = javax.xml.parsers.DocumentBuilderFactory.newInstance()
    factory.namespaceAware = true
    def builder = factory.newDocumentBuilder()
    def ANDROID = 'http://schemas.android.com/apk/res/android'
    def TOOLS = 'http://schemas.android.com/tools'
    def doc = builder.parse(appManifest)
    def root = doc.documentElement
    def app = root.getElementsByTagName('application').item(0)
    def key = { org.w3c.dom.Element e -> e.tagName + '|' + e.getAttributeNS(ANDROID, 'name') }
    def children = { org.w3c.dom.Node n -> (0..<n.childNodes.length).collect { n.childNodes.item(it) }.findAll { it instanceof org.w3c.dom.Element } }
    def mergeInto
    mergeInto = { org.w3c.dom.Node into, org.w3c.dom.Element source ->
        if (source.getAttributeNS(TOOLS, 'node') == 'remove') return
        def existing = children(into).find { key(it) == key(source) && source.getAttributeNS(ANDROID, 'name') }
        if (existing == null) {
            into.appendChild(doc.importNode(source, true))
        } else {
            children(source).each { mergeInto(existing, it) }
        }
    }
    libManifests.each { f ->
        def lib = builder.parse(f).documentElement
        children(lib).each { e ->
            if (e.tagName in ['uses-permission', 'permission', 'queries']) mergeInto(root, e)
            else if (e.tagName == 'application') children(e).each { mergeInto(app, it) }
        }
    }
    def transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
    def writer = new StringWriter()
    transformer.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(writer))
    out.text = writer.toString().replace('${applicationId}', root.getAttribute('package'))
}
def aarsDir = new File(target, 'aars')
def fixedRes = new File(target, 'aar-res')
def rSources = new File(props['r.sources'])
def rDir = new File(target, 'r')
[fixedRes, rSources, rDir].each { it.deleteDir(); it.mkdirs() }

def fixXml = { String text, boolean values ->
    text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
    text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
    text = text.replaceAll(/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
    text = text.replace('"@id/', '"@+id/')
    return text
}
def macros = [:]
def aars = []
aarsDir.eachDir { dir ->
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (!manifest.exists()) return
    def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
    def res = new File(dir, 'res')
    def copy = null
    if (res.isDirectory() && res.list().length > 0) {
        copy = new File(fixedRes, dir.name)
        res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def out = new File(copy, res.toPath().relativize(f.toPath()).toString())
            out.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) {
                def text = f.getText('UTF-8')
                text.findAll(/(?s)<macro name="([^"]+)">(.*?)<\/macro>/) { all, name, body -> macros[name] = body.trim() }
                text = text.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
                out.setText(fixXml(text, f.parentFile.name.startsWith('values')), 'UTF-8')
            } else {
                Files.copy(f.toPath(), out.toPath())
            }
        }
    }
    aars << [dir: dir, pkg: pkg, res: copy, rtxt: new File(dir, 'R.txt')]
}
if (macros) {
    fixedRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        if (!text.contains('@macro/')) return
        f.setText(text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }, 'UTF-8')
    }
}

def manifest = new File(target, 'AndroidManifest.xml')
mergeManifest(new File(base, 'src/main/AndroidManifest.xml'), aars.collect { new File(it.dir, 'AndroidManifest.xml') }, manifest)
// The assets: the app's and each AAR's (e.g. libphonenumber's metadata), merged as Android's asset merger does.
def assets = new File(target, 'merged-assets')
assets.deleteDir()
([new File(base, 'src/main/assets')] + aars.collect { new File(it.dir, 'assets') }).findAll { it.isDirectory() }.each { from ->
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(assets, from.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs()
        if (!out.exists()) Files.copy(f.toPath(), out.toPath())
    }
}
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk']
def extraFramework = new File(base, 'buildtools/framework-extra')
if (extraFramework.isDirectory()) {
    def extraApk = new File(target, 'framework-extra.apk')
    def made = ['aapt', 'package', '-f', '-x', '-M', new File(extraFramework, 'AndroidManifest.xml').path,
                '-S', new File(extraFramework, 'res').path, '-F', extraApk.path].execute()
    made.waitForProcessOutput(System.out, System.err)
    if (made.exitValue() != 0) throw new RuntimeException('aapt failed on buildtools/framework-extra')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', extraApk.path, '-I', '/usr/share/android-framework-res/framework-res.apk']
}
def appRes = new File(base, 'src/main/res')
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
aars.findAll { it.res }.each { cmd += ['-S', it.res.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-m', '-J', rSources.path, '--output-text-symbols', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.waitForProcessOutput(err, err)
if (proc.exitValue() != 0) {
    System.err.println(err.readLines().findAll { !it.startsWith('nothing matches overlay') }.join('\n'))
    throw new RuntimeException('aapt failed')
}

// Attributes the code names by the release build's ids (unnamed/ThemeAttrIds: type 0x04 there): Debian's aapt
// keeps attr the first type (0x7f01), so public.xml pins them at their entry in it (comment "attr type 0x04"),
// and here the compiled XML files name them by the release id, which is what their readers ask for.
def releaseAttrs = [:]
new File(appRes, 'values/public.xml').eachLine { line ->
    def m = line =~ /<public type="attr" name="\w+" id="0x7f01([0-9a-f]{4})" \/> <!-- attr type 0x04 -->/
    if (m) releaseAttrs[Integer.parseUnsignedInt("7f01${m[0][1]}", 16)] = Integer.parseUnsignedInt("7f04${m[0][1]}", 16)
}
if (releaseAttrs) {
    def moved = new File(target, 'resources.ap_.tmp')
    new java.util.zip.ZipFile(apk).withCloseable { zip ->
        new java.util.zip.ZipOutputStream(new FileOutputStream(moved)).withCloseable { out ->
            zip.entries().each { e ->
                byte[] data = zip.getInputStream(e).bytes
                if (e.name.endsWith('.xml') && data.length > 8) {
                    def buf = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    int at = buf.getShort(2) & 0xffff
                    while (at + 8 <= data.length) {
                        int type = buf.getShort(at) & 0xffff
                        int size = buf.getInt(at + 4)
                        if (type == 0x0180) { // the resource map: one attribute id per attribute name
                            for (int i = at + 8; i < at + size; i += 4) {
                                def id = releaseAttrs[buf.getInt(i)]
                                if (id != null) buf.putInt(i, id)
                            }
                        }
                        if (size <= 0) break
                        at += size
                    }
                }
                def copy = new java.util.zip.ZipEntry(e.name)
                copy.method = e.method
                if (e.method == java.util.zip.ZipEntry.STORED) {
                    def crc = new java.util.zip.CRC32()
                    crc.update(data)
                    copy.size = data.length
                    copy.compressedSize = data.length
                    copy.crc = crc.value
                }
                out.putNextEntry(copy)
                out.write(data)
                out.closeEntry()
            }
        }
    }
    Files.move(moved.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING)
}

// R classes of the library packages, with the app's ids
def appIds = [:]
new File(rDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) appIds["${m[0][2]}/${m[0][3]}"] = [m[0][1], m[0][4]]
}
def byPkg = [:].withDefault { [:].withDefault { [:] } }
aars.findAll { it.rtxt.exists() && it.pkg != 'com.welsaza.android' }.each { aar ->
    aar.rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m) return
        def (kind, type, name, value) = [m[0][1], m[0][2], m[0][3], m[0][4]]
        def app = appIds["$type/$name"]
        byPkg[aar.pkg][type][name] = app ?: [kind, value]
    }
    byPkg[aar.pkg]
}
byPkg.each { pkg, types ->
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    types.each { type, names ->
        sb << "  public static final class $type {\n"
        names.each { name, kv ->
            if (kv[0] == 'int[]') sb << "    public static final int[] $name = ${kv[1]};\n"
            else sb << "    public static final int $name = ${kv[1]};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def out = new File(rSources, pkg.replace('.', '/') + '/R.java')
    if (out.exists()) return
    out.parentFile.mkdirs()
    out.text = sb.toString()
}

// 3. Robolectric's resource set-up
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=com.welsaza.android
"""
