#!/usr/bin/env python3
"""Rewrites build/uncompiled.txt: the sources (src/main/java and stubs/*/, paths relative to their source root)
that do not compile yet, found by compiling the whole tree as the build does (kotlinc, then javac over Kotlin's
classes) and leaving out each file with an error together with every file that names a type of a left-out file,
until both compilers pass.
usage: update-list.py <build-dir>   (run `mvn -Dbuild.dir=<build-dir> -Dstage.list=/dev/null generate-sources` first)"""
import os, re, subprocess, sys, collections

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]); S = os.path.join(T, 'staged-src'); R = os.path.join(T, 'generated-sources', 'r')
L = os.path.join(T, 'list'); os.makedirs(L, exist_ok=True)

def run_q(cmd, cwd):
    subprocess.run(cmd, cwd=cwd, check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

cp_file, kc_file = os.path.join(L, 'cp.txt'), os.path.join(L, 'kc-cp.txt')
if not os.path.exists(cp_file):
    run_q(['mvn', '-q', '-B', '-Dbuild.dir=' + T, 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], base)
if not os.path.exists(kc_file):
    run_q(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + kc_file], os.path.join(base, 'build', 'kc'))
CP = os.path.join(T, 'classes') + ':' + open(cp_file).read().strip()
KC = open(kc_file).read().strip()

files = sorted(os.path.relpath(os.path.join(r, f), S) for r, _, fs in os.walk(S) for f in fs if f.endswith(('.java', '.kt')))
strip = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"', re.S)
info = {}
for f in files:
    txt = strip.sub(' ', open(os.path.join(S, f), encoding='utf-8', errors='replace').read())
    pkg = re.search(r'^\s*package\s+([\w.]+)', txt, re.M)
    decl = set(re.findall(r'\b(?:class|interface|enum|object)\s+(\w+)', txt))
    if f.endswith('.kt'):
        decl |= set(re.findall(r'^(?:\w+\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)', txt, re.M))
    imports = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.*]+)', txt, re.M))
    info[f] = (pkg.group(1) if pkg else '', decl, imports, set(re.findall(r'\w+', txt)), txt)
by_name = collections.defaultdict(list)
for f, (pkg, decl, _, _, _) in info.items():
    for d in decl:
        by_name[d].append(f)

rev = collections.defaultdict(set)  # file -> files that name a type (or Kotlin top-level member) it declares
for g, (gpkg, _, gimp, gtok, gtxt) in info.items():
    for d in gtok & by_name.keys():
        for f in by_name[d]:
            pkg = info[f][0]
            if f != g and (gpkg == pkg or pkg + '.' + d in gimp or pkg + '.*' in gimp
                           or any(i.startswith(pkg + '.' + d + '.') for i in gimp) or (pkg + '.' + d) in gtxt):
                rev[f].add(g)

def close(bad, out):
    todo = list(bad - out)
    while todo:
        f = todo.pop()
        if f in out:
            continue
        out.add(f)
        todo.extend(rev[f] - out)

err_re = re.compile(r'^(?:file://)?(/[^:\s]+\.(?:java|kt)):\d+')
def error_files(log):
    bad = set()
    for line in log.splitlines():
        m = err_re.match(line.replace('[ERROR] ', ''))
        if m and ('error' in line or line.startswith('[ERROR]')) and m.group(1).startswith(S + '/'):
            bad.add(os.path.relpath(m.group(1), S))
    return bad

excluded = set()
for rnd in range(1, 60):
    inc = [f for f in files if f not in excluded]
    kt = [os.path.join(S, f) for f in inc if f.endswith('.kt')]
    jv = [os.path.join(S, f) for f in inc if f.endswith('.java')]
    kout = os.path.join(L, 'kotlin-out'); subprocess.run(['rm', '-rf', kout]); os.makedirs(kout)
    bad = set()
    if kt:
        with open(os.path.join(L, 'kt-args.txt'), 'w') as a:
            a.write('\n'.join(kt + jv + [R]))
        p = subprocess.run(['java', '-Xmx6g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-nowarn',
                            '-Xnullability-annotations=@android.annotation:warn', '-Xnullability-annotations=@androidx.annotation:warn',
                            '-jvm-target', '1.8', '-module-name', 'client', '-cp', CP, '-d', kout,
                            '@' + os.path.join(L, 'kt-args.txt')], capture_output=True, text=True)
        open(os.path.join(L, 'kotlinc-%d.log' % rnd), 'w').write(p.stdout + p.stderr)
        bad = error_files(p.stdout + p.stderr)
        if p.returncode != 0 and not bad:
            sys.exit('kotlinc failed without a file error: see ' + os.path.join(L, 'kotlinc-%d.log' % rnd))
    if not bad:
        jout = os.path.join(L, 'javac-out'); subprocess.run(['rm', '-rf', jout]); os.makedirs(jout)
        with open(os.path.join(L, 'javac-args.txt'), 'w') as a:
            a.write('\n'.join(jv + [os.path.join(r, f) for r, _, fs in os.walk(R) for f in fs]))
        p = subprocess.run(['javac', '-J-Xmx6g', '-source', '1.8', '-target', '1.8', '-proc:none', '-nowarn', '-Xlint:none',
                            '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '-encoding', 'UTF-8', '-d', jout,
                            '-cp', kout + ':' + CP, '@' + os.path.join(L, 'javac-args.txt')], capture_output=True, text=True)
        open(os.path.join(L, 'javac-%d.log' % rnd), 'w').write(p.stdout + p.stderr)
        bad = error_files(p.stdout + p.stderr)
        if p.returncode != 0 and not bad:
            sys.exit('javac failed without a file error: see ' + os.path.join(L, 'javac-%d.log' % rnd))
    print('round %d: %d files with errors (%s)' % (rnd, len(bad), 'kotlinc' if kt and bad and next(iter(bad)).endswith('.kt') else 'javac'), flush=True)
    if not bad:
        break
    close(bad, excluded)
    print('         %d left out in all' % len(excluded), flush=True)

first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'],
        cwd=base, capture_output=True, text=True).stdout.split()[-1], '--', 'src/main/java'], cwd=base, capture_output=True, text=True).stdout.split())
first = {f[len('src/main/java/'):] for f in first}
with open(os.path.join(base, 'build', 'uncompiled.txt'), 'w') as o:
    o.write('# Sources that do not compile yet (relative to src/main/java or stubs/<name>/); build/stage-sources.sh leaves them out.\n')
    o.write('# Made by build/update-list.py; the list only shrinks.\n')
    for f in sorted(excluded):
        o.write(f + '\n')
print('listed: %d (%d of the first commit, %d added files); compiled first-commit sources: %d'
      % (len(excluded), len(excluded & first), len(excluded - first), len(first - excluded)))
