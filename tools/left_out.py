#!/usr/bin/env python3
"""Run from the project root: python3 tools/left_out.py
Builds with `mvn -B -o compile`; every file that fails to compile is put (back) on left-out.txt, until the
build passes. Prints the files it put back; warns about any that was compiling at the last commit."""
import re, subprocess, sys, os
root = subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip()
os.chdir(root)
head = set(l.strip() for l in subprocess.run(['git','show','HEAD:left-out.txt'],capture_output=True,text=True).stdout.splitlines() if l.strip())
start = set(l.strip() for l in open('left-out.txt') if l.strip())
rnd = 0
while True:
    rnd += 1
    # no stale app classes from an earlier build: they would let a file compile against a class that is now left out
    subprocess.run(['rm', '-rf', 'target/classes/unnamed', 'target/classes/com/galrenor', 'target/classes/standin'])
    r = subprocess.run(['mvn','-B','-o','compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('target/fixpoint-round%d.log' % rnd,'w').write(out)
    if r.returncode == 0:
        break
    bad = set(m.group(1) for m in re.finditer(r'\[ERROR\] (?:file://)?' + re.escape(root) + r'/target/src-main/(\S+?\.(?:kt|java))[:\[]', out))
    cur = set(l.strip() for l in open('left-out.txt') if l.strip())
    new = bad - cur
    if not new:
        print('build fails without a file error; see target/fixpoint-round%d.log' % rnd); print(out[-2500:]); sys.exit(1)
    print('round %d: put back %d: %s' % (rnd, len(new), ' '.join(sorted(new))), flush=True)
    open('left-out.txt','w').write(''.join(x + '\n' for x in sorted(cur | new)))
end = set(l.strip() for l in open('left-out.txt') if l.strip())
print('build passes; left out: %d (was %d at the start, %d at HEAD); in the build now: %s' % (len(end), len(start), len(head), ' '.join(sorted(head - end)) or '-'))
broken = end - head
if broken:
    print('WARNING: these compiled at HEAD and are now out (the list may only shrink):', ' '.join(sorted(broken)))
