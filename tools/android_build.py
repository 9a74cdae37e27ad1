#!/usr/bin/env python3
"""Build helper, run by Maven in generate-sources (see pom.xml).

1. Lays out target/src: src/main/java minus the files listed in excluded-sources.txt (symlinks),
   the tree both compilers read.
2. Unpacks the AARs that Maven copied to target/aars: their classes (classes.jar, libs/*.jar) go to
   target/classes, where the compilers and the tests see them; their res/ goes to target/aar-res with
   the three rewrites Debian's aapt v1 needs for AAPT2-built libraries.
3. Runs aapt against Debian's framework-res.apk: target/resources.ap_ and R.java for com.weldano.app,
   then small R classes for every library package and every other R package the code imports, each
   extending the app's R so that they share its ids.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
APP_PACKAGE = "com.weldano.app"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R packages the first commit imports besides the app's own and the libraries'
CODE_R_PACKAGES = ["messaging", "uikit", "resources", "app.res", "com.weldano.views",
                   "com.weldano.uirequisites", "com.weldano.uiibanpaymentsdetails", "app.camera2",
                   "com.lokalise.sdk"]


def excluded():
    path = os.path.join(ROOT, "excluded-sources.txt")
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


def first_commit_files():
    try:
        first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=ROOT, check=True,
                               capture_output=True, text=True).stdout.split()[-1]
        out = subprocess.run(["git", "ls-tree", "-r", "--name-only", first, "src/main/java"], cwd=ROOT,
                             check=True, capture_output=True, text=True).stdout
        return [l for l in out.splitlines() if l.endswith((".kt", ".java"))]
    except (subprocess.CalledProcessError, IndexError, FileNotFoundError):
        return []


def lay_out_sources():
    skip = excluded()
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            full = os.path.join(dirpath, name)
            rel = os.path.relpath(full, ROOT)
            if rel in skip or not name.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, os.path.relpath(full, SRC))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(full, dest)
    first = first_commit_files()
    if first:
        compiled = sum(1 for f in first if f not in skip)
        print(f"first-commit files compiled: {compiled} of {len(first)}")


def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], set()
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aars, name)
        stem = name[:-4]
        res_out = os.path.join(TARGET, "aar-res", stem)
        stamp = os.path.join(TARGET, "aar-res", stem + ".done")
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            m = re.search(r'package="([^"]+)"', manifest)
            if m:
                packages.add(m.group(1))
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
            if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= max(os.path.getmtime(aar), os.path.getmtime(__file__))):
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        unpack_jar(z.read(entry), classes)
                shutil.rmtree(res_out, ignore_errors=True)
                if has_res:
                    for entry in z.namelist():
                        if entry.startswith("res/") and not entry.endswith("/"):
                            dest = os.path.join(res_out, entry)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            with open(dest, "wb") as f:
                                f.write(rewrite(entry, z.read(entry)))
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, "w").close()
        if has_res:
            res_dirs.append(os.path.join(res_out, "res"))
    return res_dirs, packages


def unpack_jar(data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.startswith("META-INF/") and not (
                    entry.startswith("META-INF/services/") or entry.endswith(".kotlin_module")):
                continue
            if entry.endswith("module-info.class"):
                continue
            dest = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as f:
                f.write(jar.read(entry))


STYLEABLE = re.compile(r"<declare-styleable\b.*?</declare-styleable>", re.S)
ANDROID_ATTR = re.compile(r'<attr\b[^>]*\bname="android:[^"]+"[^>]*>')


def rewrite(entry, data):
    """aapt v1 reads what AAPT2 accepts, after three textual rewrites."""
    if not entry.endswith(".xml"):
        return data
    text = data.decode("utf-8")
    if "/values" in entry:
        text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = STYLEABLE.sub(lambda m: ANDROID_ATTR.sub(lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)),
                                                        m.group(0)), text)
    return text.encode("utf-8")


def declared_ids(res_dirs):
    """Every @id/x some layout names, declared once, so that a use before its @+id/x links."""
    names = set()
    for res in res_dirs:
        for dirpath, _, files in os.walk(res):
            for name in files:
                if name.endswith(".xml"):
                    with open(os.path.join(dirpath, name), encoding="utf-8", errors="replace") as f:
                        names.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', f.read()))
    out = os.path.join(TARGET, "gen-res", "res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "gen_ids.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(names):
            f.write(f'  <item type="id" name="{n}"/>\n')
        f.write("</resources>\n")
    return os.path.dirname(out)


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_res = os.path.join(ROOT, "src", "main", "res")
    dirs = ([app_res] if os.path.isdir(app_res) else []) + res_dirs
    dirs.append(declared_ids(dirs))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    for d in dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    with open(app_r) as f:
        text = f.read()
    text = text.replace("public final class R {", "public class R {")
    text = re.sub(r"public static final class (\w+) \{", r"public static class \1 {", text)
    with open(app_r, "w") as f:
        f.write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted((packages | set(CODE_R_PACKAGES)) - {APP_PACKAGE}):
        body = "".join(f"    public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        out = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write(f"/* Generated by tools/android_build.py: {pkg}'s resources are the app's. */\n"
                    f"package {pkg};\n\npublic final class R extends {APP_PACKAGE}.R {{\n{body}}}\n")


def write_test_config():
    out = os.path.join(TARGET, "classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    lines = [f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}",
             f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}",
             f"android_custom_package={APP_PACKAGE}"]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        lines.append(f"android_merged_assets={assets}")
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    lay_out_sources()
    res_dirs, packages = unpack_aars()
    run_aapt(res_dirs, packages)
    write_test_config()


if __name__ == "__main__":
    main()
