#!/usr/bin/env python3
"""Build preparation, run by Maven at generate-sources (see pom.xml).

1. Unpacks each AAR's classes.jar and libs/*.jar onto the class path (test-only AARs onto the test class path).
2. Rewrites the libraries' res into forms that Debian's aapt 1 reads, runs aapt to make R for the app
   and every library package, and writes a merged manifest plus Robolectric's test_config.properties.
"""
import glob, io, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.xaydwl.timephoto.wmcam'
LSTAR = '0x01010647'


def stamp_ok(name, key):
    p = os.path.join(T, name + '.stamp')
    return os.path.exists(p) and open(p).read() == key


def write_stamp(name, key):
    open(os.path.join(T, name + '.stamp'), 'w').write(key)


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('/') or n.endswith('module-info.class') or n.startswith('META-INF/versions/') \
                    or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


def unpack_aars(aars, dest):
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(io.BytesIO(z.read(n)), dest)
            lib = os.path.join(T, 'aar-res', os.path.basename(aar)[:-4])
            shutil.rmtree(lib, ignore_errors=True)
            for n in z.namelist():
                if (n.startswith('res/') and not n.endswith('/')) or n == 'AndroidManifest.xml' \
                        or (n.startswith('assets/') and not n.endswith('/')):
                    out = os.path.join(lib, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(z.read(n))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def inline_macros(text, macros):
    return re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def rewrite_res(src, dest, known):
    """Copies one library's res into forms that aapt 1 accepts."""
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([\w.]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    unknown = lambda m: m.group(0) if m.group(1) in known else ''
    for d in os.listdir(src):
        v = re.search(r'-v(\d+)', d)
        if v and int(v.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            out = os.path.join(dest, d, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            t = open(path, encoding='utf-8').read()
            t = inline_macros(t, macros)
            if d.startswith('values'):
                t = re.sub(r'<macro name="[\w.]+">[^<]*</macro>', '', t)
                t = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id name="([\w.]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen name="([\w.]+)">([\d.]+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
                t = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', t)
                t = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', t)
                t = re.sub(r'<attr name="android:(\w+)"\s*/>', unknown, t)
                t = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', unknown, t)
                t = re.sub(r'<item name="android:(\w+)"[^>]*/>', unknown, t)
            else:
                t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', t)
                t = t.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(t)


def manifest_package(path):
    m = re.search(r'package="([\w.]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def merge_manifests(app, libs, out):
    text = open(app, encoding='utf-8').read()
    perms, children = [], []
    for lib in libs:
        t = open(lib, encoding='utf-8').read().replace('${applicationId}', PACKAGE)
        pkg = manifest_package(lib)
        perms += re.findall(r'<uses-permission[^>]*/>', t)
        a = re.search(r'<application[^>]*?>(.*)</application>', t, re.S)
        if a:
            children.append(re.sub(r'<!--.*?-->', '', a.group(1), flags=re.S).replace('android:name=".', 'android:name="%s.' % pkg))
    text = text.replace('</application>', '\n'.join(children) + '\n    </application>')
    have = set(re.findall(r'<uses-permission[^>]*android:name="([^"]+)"', text))
    extra = []
    for p in perms:
        n = re.search(r'android:name="([^"]+)"', p)
        if n and n.group(1) not in have:
            have.add(n.group(1))
            extra.append(p)
    text = re.sub(r'(<application)', '\n'.join(extra) + r'\n    \1', text, count=1)
    text = re.sub(r'\s+tools:[\w]+="[^"]*"', '', text)
    text = re.sub(r'<(\w[\w-]*)([^>]*?)\s+tools:\w+="[^"]*"', r'<\1\2', text)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w', encoding='utf-8').write(text)


def fix_lstar(r_java):
    """aapt 1 drops android:lStar; put the styleable entry back so that inflating Material's colours works."""
    t = open(r_java, encoding='utf-8').read()
    m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', t)
    if not m or 'ColorStateListItem_android_lStar' in t:
        return
    ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
    idx = {n: ids[int(i)] for n, i in re.findall(r'public static final int ColorStateListItem_(\w+) = (\d+);', t)}
    idx['android_lStar'] = LSTAR
    new = sorted(set(ids + [LSTAR]), key=lambda x: int(x, 16))
    t = re.sub(r'\s*public static final int ColorStateListItem_\w+ = \d+;', '', t)
    fields = ''.join('\n        public static final int ColorStateListItem_%s = %d;' % (n, new.index(v))
                     for n, v in sorted(idx.items()))
    t = t.replace(m.group(0), 'public static final int[] ColorStateListItem = {%s};%s' % (', '.join(new), fields))
    open(r_java, 'w', encoding='utf-8').write(t)


def main():
    os.makedirs(T, exist_ok=True)
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    main_aars = sorted(glob.glob(os.path.join(T, 'aar', '*.aar')))
    names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, 'aar-test', '*.aar'))) if os.path.basename(a) not in names]
    key = '\n'.join(os.path.basename(a) for a in main_aars + test_aars)
    if not stamp_ok('aar', key):
        unpack_aars(main_aars, classes)
        unpack_aars(test_aars, test_classes)
        known = framework_attrs()
        for a in main_aars:
            lib = os.path.join(T, 'aar-res', os.path.basename(a)[:-4])
            if os.path.isdir(os.path.join(lib, 'res')):
                rewrite_res(os.path.join(lib, 'res'), os.path.join(lib, 'res-aapt'), known)
        write_stamp('aar', key)

    # R and resources.
    libs = [os.path.join(T, 'aar-res', os.path.basename(a)[:-4]) for a in main_aars]
    lib_manifests = [os.path.join(l, 'AndroidManifest.xml') for l in libs if os.path.exists(os.path.join(l, 'AndroidManifest.xml'))]
    packages = sorted({p for p in map(manifest_package, lib_manifests) if p and p != PACKAGE})
    app_manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    merged = os.path.join(T, 'merged', 'AndroidManifest.xml')
    merge_manifests(app_manifest, lib_manifests, merged)
    r_dir = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--no-crunch', '--auto-add-overlay', '-M', merged,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for l in libs:
        if os.path.isdir(os.path.join(l, 'res-aapt')):
            cmd += ['-S', os.path.join(l, 'res-aapt')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages), '-J', r_dir,
            '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    for r_java in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
        t = open(r_java, encoding='utf-8').read()
        t = re.sub(r'/\*\*.*?\*/', '', t, flags=re.S)
        open(r_java, 'w', encoding='utf-8').write(t)
        fix_lstar(r_java)

    # Robolectric's view of the app: merged manifest, resources and assets.
    cfg = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % merged)
        f.write('android_merged_resources=%s\n' % os.path.join(ROOT, 'src', 'main', 'res'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    main()
