#!/usr/bin/env python3
"""Android part of the Maven build, run in generate-sources.

Unpacks every AAR that Maven copied to target/aar/{main,test}: its classes.jar (and libs/*.jar)
into target/classes or target/test-classes, its res/ into target/aar-res. Then Debian's aapt
compiles src/main/res with every AAR's res/ into R sources (target/generated-sources/r) and a
resource apk, which Robolectric reads through com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework_res = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
own_res = os.path.join(base, "src/main/res")
res_root = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "resources.ap_")

shutil.rmtree(res_root, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(os.path.join(target, "tmp"), exist_ok=True)  # Robolectric's java.io.tmpdir

def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
            if name.endswith("/") or name.startswith("META-INF/") and not (
                    name.startswith("META-INF/services/") or name.endswith(".kotlin_module")):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))

res_dirs, packages = [], []
for scope, classes in (("main", "classes"), ("test", "test-classes")):
    folder = os.path.join(target, "aar", scope)
    if not os.path.isdir(folder):
        continue
    for aar_name in sorted(os.listdir(folder)):
        if not aar_name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(folder, aar_name)) as aar:
            names = aar.namelist()
            for jar in [n for n in names if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]:
                unpack_jar(aar.read(jar), os.path.join(target, classes))
            res_files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if res_files:
                dest = os.path.join(res_root, aar_name[:-4])
                for n in res_files:
                    text = aar.read(n)
                    if n.endswith(".xml") and "/values" in n:
                        # Debian's aapt (API 29) knows neither android:lStar nor <id name="…"/>.
                        text = re.sub(rb'\s*<item name="android:lStar"[^>]*>[^<]*</item>|\s*<attr name="android:lStar"\s*/>|\s*<attr name="lStar"[^>]*/>', b"", text)
                        text = re.sub(rb"<id name=", b'<item type="id" name=', text)
                    out = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(text)
                res_dirs.append(os.path.join(dest, "res"))
            if aar.read("R.txt").strip() if "R.txt" in names else False:
                m = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml"))
                packages.append(m.group(1).decode())

cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, "-I", framework_res,
       "--auto-add-overlay", "--non-constant-id", "-F", apk]
if os.path.isdir(own_res):
    cmd += ["-S", own_res]
for d in res_dirs:
    cmd += ["-S", d]
if packages:
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
with open(config, "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package={package}\n")
