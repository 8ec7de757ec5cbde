#!/usr/bin/env python3
"""Android steps of the Maven build (no Gradle, no Android SDK); run by exec-maven-plugin.

  android.py sources SRC EXCLUDED DEST        DEST = SRC less the files listed in EXCLUDED (a tree of links)
  android.py classes AAR_DIR DEST             unpack classes.jar and libs/*.jar of every AAR into DEST
  android.py aapt BASEDIR AAR_DIR PACKAGES    R.java for the app and PACKAGES (colon-separated), and
                                              target/resources.ap_, from src/main/res and the AARs' res/ (aapt2)
  android.py bindings SRC RES DEST            a ViewBinding class for each X.databinding.FooBinding that SRC
                                              names and no source defines, from RES/layout/foo.xml, as Android's build does
"""
import concurrent.futures, io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK_RES = os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')


def sources(src, excluded, dest):
    out = set()
    for line in open(excluded, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            out.add(line)
    shutil.rmtree(dest, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in out or any(rel.startswith(d) for d in out if d.endswith('/')):
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(src, rel)), os.path.join(dest, rel))


def aars(aar_dir):
    return sorted(os.path.join(aar_dir, f) for f in os.listdir(aar_dir) if f.endswith('.aar')) if os.path.isdir(aar_dir) else []


def classes(aar_dir, dest):
    stamp = os.path.join(dest, '.aar-classes')
    names = '\n'.join(['v2'] + [os.path.basename(a) for a in aars(aar_dir)])
    if os.path.exists(stamp) and open(stamp).read() == names:
        return
    os.makedirs(dest, exist_ok=True)
    for aar in aars(aar_dir):
        with zipfile.ZipFile(aar) as z:
            for jar in [n for n in z.namelist() if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n)]:
                with zipfile.ZipFile(io.BytesIO(z.read(jar))) as j:
                    for n in j.namelist():
                        if n.endswith('/') or n.endswith('module-info.class') or re.fullmatch(r'META-INF/([^/]*\.(SF|RSA|DSA)|MANIFEST\.MF)', n):
                            continue
                        j.extract(n, dest)
    open(stamp, 'w').write(names)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def patch_new_framework_attrs(work):
    """Debian's framework-res is API 29; AAR res may name newer framework attributes (android:lStar).
    Each becomes a private attr android_X: the R field keeps its name, the attribute is never set."""
    known = framework_attrs()
    files = [os.path.join(r, f) for r, _, fs in os.walk(work) for f in fs if f.endswith('.xml')]
    used = set()
    for p in files:
        used |= set(re.findall(r'(?:name="|\s)android:(\w+)', open(p, encoding='utf-8').read()))
    for a in sorted(used - known):
        print(f'android.py: android:{a} is newer than {FRAMEWORK_RES}: renamed to android_{a}', file=sys.stderr)
        for p in files:
            s = open(p, encoding='utf-8').read()
            if f'android:{a}' not in s:
                continue
            s = re.sub(rf'<attr name="android:{a}"[^>]*/>', f'<attr name="android_{a}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>', s)
            s = re.sub(rf'\s*<item name="android:{a}"[^<]*</item>', '', s)
            s = re.sub(rf'\sandroid:{a}="[^"]*"', '', s)
            open(p, 'w', encoding='utf-8').write(s)


def inline_macros(work):
    """Debian's aapt2 knows no <macro> (material 1.11+): put each macro's value where @macro/name stands."""
    files = [os.path.join(r, f) for r, _, fs in os.walk(work) for f in fs if f.endswith('.xml')]
    macros = {}
    for p in files:
        macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(p, encoding='utf-8').read()))
    for p in files:
        s = open(p, encoding='utf-8').read()
        t = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', s)
        t = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], t)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)


def aapt(base, aar_dir, packages):
    if not shutil.which('aapt2') or not os.path.exists(FRAMEWORK_RES):
        sys.exit(f'android.py: needs Debian\'s aapt and {FRAMEWORK_RES}: apt-get install -y aapt android-framework-res')
    work, gen = os.path.join(base, 'target/aar'), os.path.join(base, 'target/generated-sources/aapt')
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res, pkgs = [], [p for p in packages.split(':') if p]
    for aar in aars(aar_dir):
        d = os.path.join(work, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(d, [n for n in z.namelist() if n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt')])
        if os.path.isdir(os.path.join(d, 'res')):
            for q in os.listdir(os.path.join(d, 'res')):  # Debian's framework is API 29: no v30+ resources
                if re.search(r'-v(3\d|[4-9]\d)$', q):
                    shutil.rmtree(os.path.join(d, 'res', q))
            res.append(os.path.join(d, 'res'))
        rtxt = os.path.join(d, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt):
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
            if m and m.group(1) not in pkgs:
                pkgs.append(m.group(1))
    patch_new_framework_attrs(work)
    inline_macros(work)
    # aapt2: each res/ compiled apart, then linked with the AARs as overlays under the app's own res,
    # which wins; public.xml keeps the ids the code names by number
    flat = os.path.join(base, 'target/aapt-flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    dirs = res + [os.path.join(base, 'src/main/res')]
    zips = [os.path.join(flat, f'{i:03d}.zip') for i in range(len(dirs))]
    with concurrent.futures.ThreadPoolExecutor(os.cpu_count()) as pool:
        for r in pool.map(lambda a: subprocess.run(['aapt2', 'compile', '--dir', a[0], '-o', a[1]]), zip(dirs, zips)):
            r.check_returncode()
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--manifest', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK_RES, '--extra-packages', ':'.join(pkgs), '--java', gen,
           '-o', os.path.join(base, 'target/resources.ap_')]
    # the assets the SDKs read (the FAQ's faq.json, the terms list's terms.json) ship in the package beside the resources
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd + [x for z in zips for x in ('-R', z)], check=True)


ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGES = {'View': 'android.view', 'ViewGroup': 'android.view', 'ViewStub': 'android.view',
                 'SurfaceView': 'android.view', 'TextureView': 'android.view', 'WebView': 'android.webkit'}


def camel(name, upper):
    parts = [p for p in name.split('_') if p]
    out = ''.join(p[0].upper() + p[1:] for p in parts)
    return out if upper else out[0].lower() + out[1:]


def view_type(el):
    tag = el.get('class') if el.tag == 'view' else el.tag
    return tag if '.' in tag else f"{VIEW_PACKAGES.get(tag, 'android.widget')}.{tag}"


def binding(pkg, name, layout, layouts, todo):
    """The Java source of pkg.databinding.<name>: a field per view with an id, as Android's ViewBinding."""
    root = ET.parse(layouts[layout]).getroot()
    merge = root.tag == 'merge'
    fields = []  # (field, type, id, included binding or None, is root)
    for el in root.iter():
        vid = el.get(ANDROID + 'id', '')
        if not vid.startswith('@+id/') and not vid.startswith('@id/') or el.tag in ('fragment', 'requestFocus', 'tag'):
            continue
        rid = vid.split('/', 1)[1]
        if el.tag == 'include':
            inc = el.get('layout').split('/', 1)[1]
            todo.add(inc)
            fields.append((camel(rid, False), f'{pkg}.databinding.{camel(inc, True)}Binding', rid, True, False))
        else:
            fields.append((camel(rid, False), view_type(el), rid, False, el is root and not merge))
    rtype = 'android.view.View' if merge else view_type(root)
    out = [f'// Generated by scripts/android.py from res/layout/{layout}.xml, as Android\'s build generates ViewBinding classes.',
           f'package {pkg}.databinding;', '', 'import android.view.LayoutInflater;', 'import android.view.View;',
           'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;', 'import androidx.viewbinding.ViewBindings;',
           'import com.renritix.tvmaster.R;', '', f'public final class {name} implements ViewBinding {{',
           f'  private final {rtype} rootView;']
    out += [f'  public final {t} {f};' for f, t, _, _, _ in fields]
    out += ['', f'  private {name}({rtype} rootView' + ''.join(f', {t} {f}' for f, t, _, _, _ in fields) + ') {',
            '    this.rootView = rootView;'] + [f'    this.{f} = {f};' for f, _, _, _, _ in fields] + ['  }', '',
            '  @Override', f'  public {rtype} getRoot() {{', '    return rootView;', '  }', '']
    if merge:
        out += [f'  public static {name} inflate(LayoutInflater inflater, ViewGroup parent) {{',
                '    if (parent == null) throw new NullPointerException("parent");',
                f'    inflater.inflate(R.layout.{layout}, parent);', '    return bind(parent);', '  }', '']
    else:
        out += [f'  public static {name} inflate(LayoutInflater inflater) {{', '    return inflate(inflater, null, false);', '  }', '',
                f'  public static {name} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{',
                f'    View root = inflater.inflate(R.layout.{layout}, parent, false);',
                '    if (attachToParent) parent.addView(root);', '    return bind(root);', '  }', '']
    out += [f'  public static {name} bind(View rootView) {{']
    args = []
    for f, t, rid, inc, is_root in fields:
        if is_root:
            args.append(f'({t}) rootView')
            continue
        out += [f'    View {f}View = ViewBindings.findChildViewById(rootView, R.id.{rid});',
                f'    if ({f}View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.{rid}));']
        args.append(f'{t}.bind({f}View)' if inc else f'({t}) {f}View')
    out += [f'    return new {name}(({rtype}) rootView' + ''.join(', ' + a for a in args) + ');', '  }', '}', '']
    return '\n'.join(out)


def bindings(src, res, dest):
    shutil.rmtree(dest, ignore_errors=True)
    defined, named = set(), set()
    for r, _, fs in os.walk(src, followlinks=True):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                p = os.path.join(r, f)
                defined.add(os.path.relpath(p, src).rsplit('.', 1)[0].replace(os.sep, '.'))
                named |= set(re.findall(r'\b((?:[a-z]\w*\.)*[a-z]\w*)\.databinding\.([A-Z]\w*Binding)\b', open(p, encoding='utf-8').read()))
    ldir = os.path.join(res, 'layout')
    layouts = {f[:-4]: os.path.join(ldir, f) for f in os.listdir(ldir) if f.endswith('.xml')}
    by_name = {camel(l, True) + 'Binding': l for l in layouts}
    done = set()
    for pkg, name in sorted(named):
        todo = {by_name[name]} if name in by_name else set()
        while todo:
            layout = todo.pop()
            cls = camel(layout, True) + 'Binding'
            if f'{pkg}.databinding.{cls}' in defined or (pkg, cls) in done or layout not in layouts:
                continue
            done.add((pkg, cls))
            os.makedirs(os.path.join(dest, *pkg.split('.'), 'databinding'), exist_ok=True)
            with open(os.path.join(dest, *pkg.split('.'), 'databinding', cls + '.java'), 'w', encoding='utf-8') as out:
                out.write(binding(pkg, cls, layout, layouts, todo))


if __name__ == '__main__':
    {'sources': sources, 'classes': classes, 'aapt': aapt, 'bindings': bindings}[sys.argv[1]](*sys.argv[2:])
