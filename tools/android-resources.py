#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes
on the compilers' class path (target/classes, test-only ones in target/test-classes), builds the
resource package with Debian's aapt and writes the R classes (the app's own and one small R a
library package). Usage: android-resources.py <project dir> [<build dir>]"""
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = sys.argv[2] if len(sys.argv) > 2 else os.path.join(base, 'target')
aars_dir = os.path.join(target, 'aars')
r_dir = os.path.join(target, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['app.navmodule', 'com.example.commoncodelibrary', 'app.ui.binding', 'app.core']
PRE_ANDROIDX = ('/com/android/support/', '/android/arch/')  # no aapt for their res (clash with AndroidX)


def read_paths(name):
    p = os.path.join(target, name)
    if not os.path.exists(p):
        return []
    return [x for x in open(p).read().strip().split(os.pathsep) if x.endswith('.aar')]


def unzip_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as z:
        for n in z.namelist():
            if n.endswith('/') or n == 'module-info.class' or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', n):
                continue
            if n.startswith('META-INF/versions/'):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


def unpack(aar, classes_dest):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(aars_dir, name)
    stamp = os.path.join(d, '.unpacked')
    if not os.path.exists(stamp):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        open(stamp, 'w').close()
    cstamp = os.path.join(classes_dest, '.aar-' + name)
    if not os.path.exists(cstamp):
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for j in jars:
            if os.path.exists(j):
                unzip_jar(j, classes_dest)
        os.makedirs(classes_dest, exist_ok=True)
        open(cstamp, 'w').close()
    return d


def fix_res(src, dest):
    """Rewrites syntax that aapt v1 and the API 29 framework do not know."""
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        v = re.search(r'-v(\d+)(?:-|$)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        rel = os.path.relpath(root, src)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dest, rel, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            t = open(s, encoding='utf-8').read()
            t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
            t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', t)
            t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
            t = re.sub(r'<attr name="android:lStar"\s*/>', '', t)
            t = re.sub(r'<item name="android:lStar">[^<]*</item>', '', t)
            if not folder.startswith('values'):
                t = t.replace('"@id/', '"@+id/')
            open(d, 'w', encoding='utf-8').write(t)


def read_symbols(path):
    syms = {}
    for line in open(path):
        p = line.split(' ', 3)
        if len(p) == 4:
            syms[(p[1], p[2])] = (p[0], p[3].strip())
    return syms


def manifest_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(m):
        x = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
        if x:
            return x.group(1)
    return None


def write_library_r(pkg, lib_syms, app_syms, out_root):
    by_type = {}
    for (typ, name), (jtype, _) in lib_syms.items():
        val = app_syms.get((typ, name))
        if val is None and jtype == 'int' and typ == 'styleable' and name.endswith('_android_lStar'):
            val = app_syms.get((typ, name[:-len('_android_lStar')] + '_lStar'))
        if val is None:
            val = (jtype, '{ }' if jtype == 'int[]' else '0')
        by_type.setdefault(typ, []).append((name, val[0], val[1]))
    path = os.path.join(out_root, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for typ in sorted(by_type):
            f.write(f'  public static final class {typ} {{\n')
            for name, jtype, value in sorted(by_type[typ]):
                f.write(f'    public static {jtype} {name} = {value};\n')
            f.write('  }\n')
        f.write('}\n')


def main():
    main_aars = read_paths('aars-main.txt')
    test_aars = [a for a in read_paths('aars-test.txt') if a not in main_aars]
    libs = []
    for a in main_aars:
        libs.append((a, unpack(a, os.path.join(target, 'classes'))))
    for a in test_aars:
        unpack(a, os.path.join(target, 'test-classes'))
    res_dirs, lib_r = [], []
    for a, d in libs:
        pkg = manifest_package(d)
        rtxt = os.path.join(d, 'R.txt')
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            lib_r.append((pkg, rtxt))
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and not any(p in a.replace(os.sep, '/') for p in PRE_ANDROIDX):
            fixed = os.path.join(d, 'res-fixed')
            if not os.path.exists(os.path.join(d, '.fixed')):
                fix_res(res, fixed)
                open(os.path.join(d, '.fixed'), 'w').close()
            if os.path.isdir(fixed):
                res_dirs.append(fixed)
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    sym_dir = os.path.join(target, 'r-symbols')
    os.makedirs(sym_dir, exist_ok=True)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-S', os.path.join(base, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(APP_PACKAGES), '-J', r_dir,
            '--output-text-symbols', sym_dir, '-F', os.path.join(target, 'app.ap_')]
    p = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in p.stderr.splitlines() if 'nothing matches overlay file' not in l and l.strip()]
    if errors:
        print('\n'.join(errors[:200]), file=sys.stderr)
    if p.returncode != 0:
        sys.exit('aapt failed')
    app_syms = read_symbols(os.path.join(sym_dir, 'R.txt'))
    done = set(APP_PACKAGES + ['com.myapplication'])
    merged = {}
    for pkg, rtxt in lib_r:
        merged.setdefault(pkg, {}).update(read_symbols(rtxt))
    for pkg, syms in merged.items():
        if pkg not in done:
            write_library_r(pkg, syms, app_syms, r_dir)


main()
