// Android build steps for a plain Maven module (run by gmavenplus in generate-sources).
//  1. Resolve the Android libraries named in the pom properties android.deps / android.testDeps
//     the way Gradle would (highest version wins, <type>aar</type> or not; android.pins forces
//     a version, like Gradle's strictly), extract every AAR's
//     classes.jar (+ libs/*.jar) and put those jars, plus the plain jars of the same closure,
//     on this module's compile/test class paths.
//  2. Make the Compose compiler plugin loadable by kotlin-maven-plugin (target/compose-compiler-plugin.jar).
//  3. Compile res/ + AndroidManifest.xml with Debian's aapt into target/app-res.apk and generate
//     R.java for the app and for every library package that has resources.
//  4. Write com/android/tools/test_config.properties so that Robolectric uses that apk.
//  5. Compile src/main/java and stubs/ less the files named in the pom property build.excluded
//     (paths under src/main/java; a trailing / takes a whole folder): they are copied to
//     target/main-src, which replaces src/main/java as a source root for kotlinc and javac.
// Outputs to read when something goes wrong: target/android-deps.txt (chosen versions),
// target/android-classpath.txt (jars added), target/aapt-command.txt, target/R.txt.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def t0 = System.currentTimeMillis()
def base = project.basedir
def target = new File(project.build.directory); target.mkdirs()
def props = project.properties
def system = session.container.lookup(RepositorySystem)
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def repos = project.remoteProjectRepositories
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.dependencyGraphTransformer = null          // keep every version seen; we choose below
rs.ignoreArtifactDescriptorRepositories = true // only the pom's repositories (Maven Central), not those named in POMs
def words = { String p -> (props[p] ?: '').split(/\s+/).findAll { it } }
def key = { a -> "${a.groupId}:${a.artifactId}".toString() }
def ver = { String v -> new ComparableVersion(v) }

// ---- 1. dependency closure, Gradle style -----------------------------------------------------
// highest version wins; a POM's <dependencyManagement> (Gradle constraints, e.g. "all of
// androidx.lifecycle at 2.8.7") raises libraries already in the closure; repeat until stable.
// android.pins (g:a:v, like Gradle's strictly) overrides both for the libraries it names.
def mainRoots = words('android.deps'), testRoots = words('android.testDeps')
def pinRoots = words('android.pins')
def pins = pinRoots.collectEntries { def p = it.split(':'); ["${p[0]}:${p[1]}".toString(), p[2]] }
def mainSet, allSet, rounds = 0
while (true) {
    rounds++
    def request = new CollectRequest((mainRoots + testRoots + pinRoots).collect {  // pins: so their POMs are in the graph
        new Dependency(new DefaultArtifact(it), 'compile') }, null, repos)
    def root = system.collectDependencies(rs, request).root
    Map<String, List> seen = [:].withDefault { [] }
    def visited = Collections.newSetFromMap(new IdentityHashMap())
    def walk
    walk = { n -> if (visited.add(n)) { if (n.artifact) seen[key(n.artifact)] << n; n.children.each(walk) } }
    walk(root)
    def choose = { String k, List nodes ->      // a pin, else the highest version among nodes
        def v = pins[k] ?: nodes.collect { it.artifact.version }.max { ver(it) }
        seen[k].find { it.artifact.version == v } ?: { throw new IllegalStateException("android.pins: $k:$v not in the graph") }() }
    def reach = { List starts ->                // follow only the chosen version of each library
        Map cand = seen; def out
        for (int pass = 0; pass < 10; pass++) { // a version counts only if a chosen version asks for it
            out = new LinkedHashMap(); Map found = [:].withDefault { [] }  // (Gradle drops evicted versions' edges)
            def go
            go = { n -> def k = key(n.artifact); found[k] << n
                if (!out.containsKey(k)) { def b = choose(k, cand[k] ?: [n]); out[k] = b.artifact; b.children.each(go) } }
            starts.each(go)
            if (found.every { k, ns -> choose(k, ns).artifact.version == out[k].version }) break
            cand = found
        }
        out }
    def rootCount = mainRoots.size() + testRoots.size()
    mainSet = reach(root.children.take(mainRoots.size()))
    allSet = reach(root.children.take(rootCount))
    def raise = [:]
    allSet.values().each { a ->
        system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(a, repos, null)).managedDependencies.each { d ->
            [key(d.artifact), key(d.artifact) + '-android', key(d.artifact) + '-jvm'].each { k ->  // KMP variants follow their root
                if (allSet[k] && !pins[k] && ver(d.artifact.version) > ver(allSet[k].version) &&
                        (!raise[k] || ver(d.artifact.version) > ver(raise[k]))) raise[k] = d.artifact.version } } }
    if (!raise) break
    raise.each { k, v -> (mainSet[k] ? mainRoots : testRoots) << "$k:$v".toString() }
}
new File(target, 'android-deps.txt').text = allSet.collect { k, a -> "$k:${a.version}${mainSet[k] ? '' : ' (test)'}${pins[k] ? ' (pinned)' : ''}" }.join('\n') + '\n'
mainSet = mainSet.collectEntries { k, a -> [k, a.version] }
allSet = allSet.collectEntries { k, a -> [k, a.version] }

// what Maven itself resolved (robolectric, junit, ...): AARs among them are handled here too
def mavenArts = new LinkedHashSet(project.artifacts)
mavenArts.findAll { it.type == 'aar' }.each { a ->
    def k = key(a)
    if (!allSet[k] || (!pins[k] && ver(a.version) > ver(allSet[k]))) allSet[k] = a.version
    mavenArts.remove(a)
}
def resolve = { String coords ->
    try { system.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(coords), repos, null)).artifact.file }
    catch (Exception ignored) { null } }
def hasClasses = { File f -> new ZipFile(f).withCloseable { z -> z.entries().any { it.name.endsWith('.class') } } }

def aarDir = new File(target, 'aars')
def libs = []                                   // [key, version, scope, jarFile]
def aars = []                                   // extracted AAR folders, in closure order
allSet.each { k, v ->
    def scope = mainSet.containsKey(k) ? 'compile' : 'test'
    def mvn = mavenArts.find { key(it) == k }
    if (mvn) {                                  // both Maven and we know it: keep the higher version
        if (!pins[k] && ver(mvn.version) >= ver(v)) { if (scope == 'compile') mvn.scope = 'compile'; return }
        mavenArts.remove(mvn)
    }
    def f = resolve("$k:aar:$v")
    if (f) {
        def dir = new File(aarDir, k.replace(':', '_'))
        def stamp = new File(dir, '.version')
        if (!stamp.file || stamp.text != v) {
            dir.deleteDir(); dir.mkdirs()
            new ZipFile(f).withCloseable { z ->
                z.entries().findAll { !it.directory && (it.name == 'classes.jar' || it.name == 'R.txt' ||
                        it.name == 'AndroidManifest.xml' || it.name.startsWith('res/') || it.name ==~ /libs\/[^\/]+\.jar/) }
                    .each { e -> def o = new File(dir, e.name); o.parentFile.mkdirs(); o.bytes = z.getInputStream(e).bytes }
            }
            stamp.text = v
        }
        aars << dir
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.toList() ?: [])
        jars.findAll { it.file }.each { libs << [k, v, scope, it] }
    } else {
        f = resolve("$k:jar:$v")
        if (!f) log.warn("android.groovy: $k:$v has neither aar nor jar (POM-only?), skipped")
        else if (hasClasses(f)) libs << [k, v, scope, f]  // skips Kotlin-multiplatform metadata jars
    }
}
def added = libs.collect { k, v, scope, File f ->
    def (g, a) = k.split(':')
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar',
            f.name == 'classes.jar' ? null : f.name - '.jar', jarHandler)
    art.file = f
    art }
project.setResolvedArtifacts(new LinkedHashSet(mavenArts + added))
new File(target, 'android-classpath.txt').text = added.collect { "${it.scope}\t${it.id}\t${it.file}" }.join('\n') + '\n'
log.info("android.groovy: ${allSet.size()} Android libraries (${rounds} resolution rounds), ${aars.size()} AARs, ${added.size()} jars added to the class path")

// ---- 2. Compose compiler plugin, un-shaded for the plain kotlin-compiler that kotlin-maven-plugin
//         runs (only ...-embeddable is published; it refers to org.jetbrains.kotlin.com.intellij.*)
def composeJar = new File(target, 'compose-compiler-plugin.jar')
def composeSrc = resolve("org.jetbrains.kotlin:kotlin-compose-compiler-plugin-embeddable:jar:${props['kotlin.version']}")
def composeStamp = new File(target, 'compose-compiler-plugin.src')
if (!composeJar.file || !composeStamp.file || composeStamp.text != composeSrc.path) {
    def unshade = new org.objectweb.asm.commons.Remapper() {
        String map(String name) { name.replaceFirst('^org/jetbrains/kotlin/com/intellij/', 'com/intellij/') } }
    new java.util.zip.ZipOutputStream(composeJar.newOutputStream()).withCloseable { out ->
        new ZipFile(composeSrc).withCloseable { z -> z.entries().findAll { !it.directory }.each { e ->
            def bytes = z.getInputStream(e).bytes
            if (e.name.endsWith('.class')) {
                def w = new org.objectweb.asm.ClassWriter(0)
                new org.objectweb.asm.ClassReader(bytes).accept(new org.objectweb.asm.commons.ClassRemapper(w, unshade), 0)
                bytes = w.toByteArray()
            }
            out.putNextEntry(new java.util.zip.ZipEntry(e.name)); out.write(bytes); out.closeEntry() } } }
    composeStamp.text = composeSrc.path
}

// ---- 3. resources: filter library res for aapt v1, then aapt package ------------------------
def pkgOf = { File manifest -> (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1] }
def resLibs = aars.findAll { new File(it, 'res').directory && new File(it, 'R.txt').file && new File(it, 'R.txt').length() > 0 }
def filtered = new File(target, 'aar-res')
def FILTER_VERSION = '3'                          // bump when the filter below changes
def frameworkAttrs = null                        // android:attr names that API 29's framework-res knows, read at first use
def unknownAttr = { String n ->
    if (frameworkAttrs == null) frameworkAttrs = ("aapt dump resources ${props['android.frameworkRes']}".execute().text =~ /spec resource 0x\w+ android:attr\/(\w+)/)
            .collect { it[1] } as Set
    !frameworkAttrs.contains(n) }
def filter = { File src, File out ->            // copy a library's res/, rewriting what aapt v1 (API 29) cannot read
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def folder = f.parentFile.name
        if (folder =~ /-v(3\d|[4-9]\d)\b/) return                 // API 30+ qualified folders: need a newer android.jar
        def o = new File(out, folder + '/' + f.name)
        o.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { o.bytes = f.bytes; return }
        def s = f.getText('UTF-8')
        s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')             // AAPT2-only shorthand
        s = s.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")/, '$1$2') // no format on android: attrs
        s = s.replaceAll(/(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"/, '$1')
        // drop uses of android: attributes newer than API 29 (e.g. android:lStar from API 31)
        s = s.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { all, n -> unknownAttr(n) ? '' : all }
        s = s.replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>.*?<\/item>/) { all, n -> unknownAttr(n) ? '' : all }
        s = s.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> unknownAttr(n) ? '' : all }
        o.setText(s, 'UTF-8')
    }
}
def resDirs = resLibs.collect { d ->
    def out = new File(filtered, d.name)
    def stamp = new File(out, '.version')
    def want = new File(d, '.version').text + '/' + FILTER_VERSION
    if (!stamp.file || stamp.text != want) { out.deleteDir(); filter(new File(d, 'res'), new File(out, 'res')); stamp.text = want }
    new File(out, 'res') }
def appPkg = props['android.package']
def apk = new File(target, 'app-res.apk')
def cmd = [props['aapt.exe'] ?: 'aapt', 'package', '-f', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-S', new File(base, 'src/main/res').path] +
          resDirs.collectMany { ['-S', it.path] } +
          ['-I', props['android.frameworkRes'], '-F', apk.path,
           '-J', new File(target, 'aapt-r').with { mkdirs(); path }, '--output-text-symbols', target.path]  // -J needed for R.txt
new File(target, 'aapt-command.txt').text = cmd.collect { it.startsWith('-') ? ' \\\n  ' + it : ' ' + it }.join('').trim() + '\n'
def proc = cmd.execute()
def err = new StringBuffer(); proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed (command in target/aapt-command.txt):\n$err")

// R classes: the app's from aapt's R.txt; each library's from its own R.txt, ids taken from the app's
def parseR = { File f -> f.readLines().collect { (it =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/).with { m -> m.matches() ? m[0][1..4] : null } }.findAll() }
def appSymbols = parseR(new File(target, 'R.txt'))
def appIds = appSymbols.findAll { it[0] == 'int' && it[1] != 'styleable' }.collectEntries { ["${it[1]}/${it[2]}".toString(), it[3]] }
def gen = new File(target, 'generated-sources/r'); gen.deleteDir()
def writeR = { String pkg, List symbols ->      // symbols: [kind, type, name, value]
    def byType = symbols.groupBy { it[1] }
    def out = new File(gen, pkg.replace('.', '/') + '/R.java'); out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        byType.each { type, list ->
            w << "  public static final class $type {\n"
            list.unique { it[2] }.each { kind, t, name, value ->
                w << (kind == 'int' ? "    public static final int $name = $value;\n" : "    public static final int[] $name = $value;\n") }
            w << "  }\n" }
        w << "}\n" } }
writeR(appPkg, appSymbols)
def missing = 0
def libSymbols = [:].withDefault { [] }          // package -> symbols (several AARs can share a package)
resLibs.each { d ->
    def own = parseR(new File(d, 'R.txt'))
    def lib = own.findAll { it[1] != 'styleable' }.collect { kind, type, name, value ->
        def v = appIds["$type/$name".toString()]; if (!v) missing++
        [kind, type, name, v ?: '0'] }
    // styleables: keep framework attr ids (0x01...), re-map app attrs by name, re-sort, re-index
    def arrays = own.findAll { it[0] == 'int[]' && it[1] == 'styleable' }
    arrays.each { kind, type, name, value ->
        def ids = (value =~ /0x[0-9a-fA-F]+/).collect { it }
        def entries = own.findAll { it[0] == 'int' && it[1] == 'styleable' && it[2].startsWith(name + '_') &&
                                    it[3].isInteger() && it[3].toInteger() < ids.size() && ids[it[3].toInteger()] != null }
                         .findAll { e -> !arrays.any { a -> a[2] != name && a[2].startsWith(name + '_') && e[2].startsWith(a[2] + '_') } }
                         .collect { e ->
            def attr = e[2].substring(name.length() + 1)
            def old = ids[e[3].toInteger()]
            def id = (Long.decode(old) >>> 24) == 1 ? old : appIds["attr/$attr".toString()]   // 0x01......: android:
            if (!id) { missing++; id = '0' }
            [e[2], id] }
        entries.sort { Long.decode(it[1]) }
        lib << ['int[]', 'styleable', name, '{ ' + entries.collect { it[1] }.join(', ') + ' }']
        entries.eachWithIndex { e, i -> lib << ['int', 'styleable', e[0], i.toString()] }
    }
    libSymbols[pkgOf(new File(d, 'AndroidManifest.xml'))].addAll(lib)
}
libSymbols.each { pkg, symbols -> if (pkg != appPkg) writeR(pkg, symbols) }
project.addCompileSourceRoot(gen.path)

// ---- 4. tell Robolectric where the apk and manifest are ----------------------------------------
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_resource_apk=${apk.path}
android_custom_package=${appPkg}
"""
log.info("android.groovy: aapt linked ${resDirs.size()} library res dirs; R classes for ${libSymbols.size() + 1} packages (${missing} library symbols not in the apk); ${System.currentTimeMillis() - t0} ms")

// ---- 5. the sources that are in the build ------------------------------------------------------
def excluded = words('build.excluded')
def srcDir = new File(base, 'src/main/java'), mainSrc = new File(target, 'main-src')
mainSrc.deleteDir()
def unused = new LinkedHashSet(excluded)
srcDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    def hit = excluded.find { rel == it || (it.endsWith('/') && rel.startsWith(it)) }
    if (hit) { unused.remove(hit); return }
    def o = new File(mainSrc, rel); o.parentFile.mkdirs(); o.bytes = f.bytes; o.lastModified = f.lastModified()
}
if (unused) throw new IllegalStateException("build.excluded names files that do not exist: $unused")
project.compileSourceRoots.remove(srcDir.path)
project.addCompileSourceRoot(mainSrc.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)
log.info("android.groovy: ${excluded.size()} entries of build.excluded left out of the build")

