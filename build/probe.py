#!/usr/bin/env python3
"""Developer aid: compiles src/main/java (+ stubs/) outside Maven, in a scratch folder, and finds which files
compile. Usage: build/probe.py [--iterate] [--out DIR] [--exclude-file F] [--only-errors]
Needs one `mvn compile` first (for target/classes with the AAR classes and target/generated-sources/r)."""
import os, re, subprocess, sys, glob, shutil, argparse
ap = argparse.ArgumentParser()
ap.add_argument('--iterate', action='store_true')
ap.add_argument('--out', default='/tmp/probe-%d' % os.getpid())
ap.add_argument('--exclude-file')
ap.add_argument('--refresh', action='store_true', help='re-resolve dependencies and unzip the AARs (after a pom change)')
a = ap.parse_args()
root = subprocess.check_output(['git', 'rev-parse', '--show-toplevel'], text=True).strip()
os.chdir(root)
M2 = os.path.expanduser('~/.m2/repository/')
kc = [M2 + p for p in ['org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',
      'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
      'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',
      'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',
      'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
      'org/jetbrains/annotations/13.0/annotations-13.0.jar',
      'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar']]
kc += glob.glob(M2 + 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar')
base = '/tmp/probe-base'
if a.refresh or not os.path.exists(base + '/cp.txt'):
    shutil.rmtree(base, ignore_errors=True)
    subprocess.run(['mvn', '-q', '-B', 'generate-sources', '-DbuildDir=' + base + '/t', '-Dbuild.excludes=**/*'], check=True)
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + base + '/cp.txt', '-Dmdep.includeScope=compile'], check=True)
cp = open(base + '/cp.txt').read().strip() + ':' + base + '/t/classes'
# R from the current src/main/res, with the library resources unzipped in the base build
resdirs = sorted(glob.glob(base + '/t/aar/x/*/res'))
pk = []
for d in resdirs:
    x = os.path.dirname(d)
    if os.path.exists(x + '/R.txt') and os.path.getsize(x + '/R.txt'):
        m = re.search(r'package="([^"]+)"', open(x + '/AndroidManifest.xml').read())
        if m: pk.append(m.group(1))
rdir = a.out + '-r'
shutil.rmtree(rdir, ignore_errors=True); os.makedirs(rdir)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors', '-M', 'src/main/AndroidManifest.xml',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res']
for d in resdirs: cmd += ['-S', d]
cmd += ['--extra-packages', ':'.join(sorted(set(pk + ['com.enjoy.ads']))), '-J', rdir]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode: print(r.stdout + r.stderr); sys.exit(3)
excluded = set()
# the files pom.xml leaves out for good
pom = open('pom.xml').read()
permanent = {'src/main/java/' + p for p in re.findall(r'<exclude name="([^"]+)"/>', pom.split('<!-- excludes -->')[1].split('<!-- /excludes -->')[0])}
if a.exclude_file and os.path.exists(a.exclude_file):
    excluded = set(l.strip() for l in open(a.exclude_file) if l.strip())
def files():
    out = []
    for base in ['src/main/java', 'stubs']:
        for d, _, fs in os.walk(base):
            for f in fs:
                p = os.path.join(d, f)
                # A.2 / A.3 repeat A: only A is built
                if f.endswith(('.java', '.kt')) and p not in excluded and not re.search(r'\.[23]\.(java|kt)$', f) \
                        and p not in permanent and p != 'src/main/java/app/dialog/CancelDialogClickListener.kt':
                    out.append(p)
    return out
rfiles = [os.path.join(d, f) for d, _, fs in os.walk(rdir) for f in fs]
def err_files(text):
    bad = set()
    for m in re.finditer(r'^(?:e: (?:file://)?)?(/?[^\s:]+\.(?:kt|java)):\d+', text, re.M):
        p = os.path.relpath(m.group(1), root) if m.group(1).startswith('/') else m.group(1)
        bad.add(p)
    return bad
rnd = 0
while True:
    rnd += 1
    fs = files()
    out = a.out; shutil.rmtree(out, ignore_errors=True); os.makedirs(out + '/k'); os.makedirs(out + '/j')
    kt = [f for f in fs if f.endswith('.kt')]
    jv = [f for f in fs if f.endswith('.java')]
    srcargs = out + '/kargs'
    open(srcargs, 'w').write('\n'.join(fs + rfiles))
    r = subprocess.run(['java', '-Xmx6g', '-cp', ':'.join(kc), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-nowarn', '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:ignore',
                        '-cp', cp, '-d', out + '/k', '@' + srcargs], capture_output=True, text=True)
    ktxt = r.stdout + r.stderr
    open(out + '/kotlin.log', 'w').write(ktxt)
    bad = {f for f in err_files(ktxt) if f.endswith('.kt')}
    print('round %d: kotlin %d errors in %d files' % (rnd, ktxt.count('e: '), len(bad)), flush=True)
    if not bad and r.returncode != 0:
        print(ktxt[-3000:]); sys.exit(2)
    if not bad:
        open(out + '/jargs', 'w').write('\n'.join(jv + rfiles))
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '--release', '17', '-cp', cp + ':' + out + '/k', '-d', out + '/j', '@' + out + '/jargs'],
                           capture_output=True, text=True)
        jtxt = r.stdout + r.stderr
        open(out + '/javac.log', 'w').write(jtxt)
        bad = {f for f in err_files(jtxt) if f.endswith('.java')}
        print('round %d: javac %d errors in %d files' % (rnd, jtxt.count(': error:'), len(bad)), flush=True)
        if not bad and r.returncode != 0:
            print(jtxt[-3000:]); sys.exit(2)
    if not bad or not a.iterate:
        break
    excluded |= bad
    if a.exclude_file:
        open(a.exclude_file, 'w').write('\n'.join(sorted(excluded)) + '\n')
print('excluded %d files; logs in %s' % (len(excluded), a.out))
