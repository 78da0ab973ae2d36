#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks the Android libraries (target/aar/*.aar, copied there by maven-dependency-plugin, and React Native's,
   which the npm registry serves inside its npm package): their classes
   into target/classes, so that every compile and test class path holds them; their resources into
   target/aar/<name>/res for aapt.
2. Lays out target/build-src: src/main/java less the files named in excluded-sources.txt.
3. Runs Debian's aapt on src/main/res and the libraries' resources: the resource APK that Robolectric loads
   (target/resources.ap_) and R for the app's package; every other package whose code reads an R gets an R
   whose classes extend the app's, so that one id has one value everywhere.
"""
import os, re, shutil, subprocess, sys, tarfile, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
aar_dir = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
build_src = os.path.join(target, "build-src")
r_src = os.path.join(target, "generated-sources", "r")
app_package = "com.syteno.sample"
framework = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = 0x01010647  # android.R.attr.lStar, which the framework-res.apk that aapt reads (API 29) lacks
# Android libraries that the npm registry serves (inside an npm package) and Maven Central does not.
npm_aars = {"com.facebook.react.react-native": ("react-native@0.63.4",
            "package/android/com/facebook/react/react-native/0.63.4/react-native-0.63.4.aar")}


def fetch_npm_aars():
    for name, (spec, entry) in npm_aars.items():
        dest = os.path.join(aar_dir, name + ".aar")
        if os.path.exists(dest):
            continue
        tmp = os.path.join(target, "npm")
        os.makedirs(tmp, exist_ok=True)
        out = subprocess.run(["npm", "pack", spec, "--silent", "--pack-destination", tmp], check=True,
                             capture_output=True, text=True).stdout.strip().splitlines()[-1]
        with tarfile.open(os.path.join(tmp, out)) as t, open(dest, "wb") as f:
            f.write(t.extractfile(entry).read())


def unpack_aars():
    os.makedirs(classes, exist_ok=True)
    packages = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aar_dir, name)
        out = os.path.join(aar_dir, name[:-4])
        marker = os.path.join(classes, ".unpacked-" + name)
        if not os.path.exists(marker) or os.path.getmtime(marker) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith("res/") or entry == "AndroidManifest.xml":
                        z.extract(entry, out)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(z.open(entry)) as jar:
                            for c in jar.namelist():
                                # .kotlin_module files let Kotlin see the library's top-level functions
                                if (c.endswith(".class") and not c.startswith("META-INF/")) or c.endswith(".kotlin_module"):
                                    jar.extract(c, classes)
            if os.path.isdir(os.path.join(out, "res")):
                strip_newer_attributes(os.path.join(out, "res"))
            open(marker, "w").close()
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.isdir(os.path.join(out, "res")) and os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                packages.append((m.group(1), os.path.join(out, "res")))
    return packages


def strip_newer_attributes(res):
    """Writes a library's resources in the forms that aapt (API 29) reads: drops the android: attributes that
    came later (lStar, API 31), writes <id> as <item type="id">, drops formats given again to android:
    attributes, puts each <macro>'s value where it is used, declares each id where it is used, and drops
    the folders for API levels above 29."""
    for d in os.listdir(res):
        v = re.search(r"-v(\d+)(?:-|$)", d)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    paths = [os.path.join(d, f) for d, _, files in os.walk(res) for f in files if f.endswith(".xml")]
    lstar = set()
    for p in paths:
        for name, body in re.findall(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>',
                                     open(p, encoding="utf-8").read(), re.S):
            if '<attr name="android:lStar"' in body:
                lstar.add(name)
    if lstar:
        open(os.path.join(os.path.dirname(res), "lstar-styleables.txt"), "w").write("\n".join(sorted(lstar)))
    macros = {}
    for p in paths:
        for name, value in re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(p, encoding="utf-8").read()):
            macros[name] = value.strip()
    for p in paths:
        s = open(p, encoding="utf-8").read()
        t = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s)
        t = re.sub(r'\s+android:lStar="[^"]*"', "", t)
        t = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', t)
        t = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', "", t)
        t = t.replace('"@id/', '"@+id/')
        for _ in range(3):
            t = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != s:
            open(p, "w", encoding="utf-8").write(t)


def lay_out_sources():
    listed = os.path.join(root, "excluded-sources.txt")
    excluded = set()
    if os.path.exists(listed):
        excluded = {l.strip() for l in open(listed, encoding="utf-8") if l.strip() and not l.startswith("#")}
    shutil.rmtree(build_src, ignore_errors=True)
    src = os.path.join(root, "src", "main", "java")
    for d, _, files in os.walk(src):
        for f in files:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, root)
            if rel in excluded or not (f.endswith(".java") or f.endswith(".kt")):
                continue
            q = os.path.join(build_src, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            shutil.copy2(p, q)


def add_lstar(s, name):
    """Puts android:lStar (API 31) back into a styleable that aapt made without it, so that library code that
    reads <name>_android_lStar finds its index; the platform that Robolectric runs knows the attribute."""
    m = re.search(r"(public static final int\[\] %s = \{)([^}]*)\};" % name, s)
    if not m or "%s_android_lStar" % name in s:
        return s
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    new = sorted(ids + [LSTAR])
    s = s[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in new) + "\n        " + s[m.end(2):]
    s = re.sub(r"public static final int %s_(\w+) = (\d+);" % name,
               lambda f: "public static final int %s_%s = %d;" % (name, f.group(1), new.index(ids[int(f.group(2))])), s)
    return s.replace(m.group(1), "public static final int %s_android_lStar = %d;\n        %s"
                     % (name, new.index(LSTAR), m.group(1)), 1)


def r_packages():
    """Every package whose code reads an R: imported, written out in full, or its own."""
    found = set()
    imp = re.compile(r"^import\s+([\w.]+)\.R(?:\$\w+)?;?\s*$", re.M)
    full = re.compile(r"\b((?:[a-z]\w*\.)+)R\.[a-z]+\.\w")
    own = re.compile(r"(?<![\w.$])R\.[a-z]+\.\w")
    pkg = re.compile(r"^package\s+([\w.]+)", re.M)
    for base in (os.path.join(root, "src", "main", "java"), os.path.join(root, "stubs")):
        for d, _, files in os.walk(base):
            for f in files:
                if not (f.endswith(".java") or f.endswith(".kt")):
                    continue
                s = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                imports = imp.findall(s)
                found.update(imports)
                found.update(m[:-1] for m in full.findall(s))
                if own.search(s) and not imports:
                    m = pkg.search(s)
                    if m:
                        found.add(m.group(1))
    found.discard("android")  # the platform's own android.R
    return found


def run_aapt(libs):
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-J", r_src, "-F", os.path.join(target, "resources.ap_"),
           "-S", os.path.join(root, "src", "main", "res")]
    for _, res in libs:
        cmd += ["-S", res]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    app_r = os.path.join(r_src, *app_package.split("."), "R.java")
    s = open(app_r, encoding="utf-8").read()
    for _, res in libs:
        listed = os.path.join(os.path.dirname(res), "lstar-styleables.txt")
        if os.path.exists(listed):
            for name in open(listed).read().split():
                s = add_lstar(s, name)
    types = re.findall(r"public static final class (\w+) \{", s)
    open(app_r, "w", encoding="utf-8").write(s.replace("public static final class", "public static class"))
    for p in sorted(({p for p, _ in libs} | r_packages()) - {app_package}):
        if any(os.path.exists(os.path.join(root, base, *p.split("."), "R.java")) for base in ("src/main/java", "stubs")):
            continue  # the project writes this package's R itself
        path = os.path.join(r_src, *p.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = "".join(f"    public static final class {t} extends {app_package}.R.{t} {{}}\n" for t in types)
        open(path, "w", encoding="utf-8").write(f"package {p};\n\npublic final class R {{\n{body}}}\n")


if __name__ == "__main__":
    fetch_npm_aars()
    libs = unpack_aars()
    lay_out_sources()
    run_aapt(libs)
