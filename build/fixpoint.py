#!/usr/bin/env python3
"""fixpoint.py DIR: in checkout DIR, find the largest set of src/main/java files that compiles:
compile; exclude each src file with an error; repeat. Writes the exclusion list into DIR/pom.xml
(between the left-out markers). Extra args: paths to force-exclude."""
import re, subprocess, sys, os
d = sys.argv[1]
pom = os.path.join(d, 'pom.xml')
BEGIN, END = '<!-- left-out:begin -->', '<!-- left-out:end -->'
def write(ex):
    p = open(pom).read()
    a, b = p.index(BEGIN) + len(BEGIN), p.index(END)
    body = ''.join('\n                  <exclude>%s</exclude>' % e for e in sorted(ex)) + '\n                  '
    open(pom, 'w').write(p[:a] + body + p[b:])
def current():
    p = open(pom).read()
    a, b = p.index(BEGIN), p.index(END)
    return set(re.findall(r'<exclude>([^<]*)</exclude>', p[a:b]))
ex = current() | set(sys.argv[2:])
bd = os.path.join(d, 'target')
rnd = 0
while True:
    rnd += 1
    write(ex)
    subprocess.run(['rm','-rf',bd+'/classes',bd+'/test-classes'])
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'test-compile'], cwd=d, capture_output=True, text=True,
                       env=dict(os.environ, MAVEN_OPTS='-Xmx3g'))
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print('round %d: compiles, %d excluded' % (rnd, len(ex))); break
    bad = set(re.findall(r'\[ERROR\] %s/src-copy/([^:\s]+\.(?:kt|java))' % re.escape(bd), out))
    if not bad:
        print(out[-5000:]); sys.exit('round %d: errors outside src/main/java' % rnd)
    ex |= bad
    print('round %d: +%d excluded (%d)' % (rnd, len(bad), len(ex)), flush=True)
