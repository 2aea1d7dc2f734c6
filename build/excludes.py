#!/usr/bin/env python3
"""Developer aid: writes the exclude list of pom.xml (the <exclude> entries of the sources-and-resources
step) from a file of paths, one a line, as build/probe.py --iterate writes it."""
import re, sys
paths = sorted({l.strip().replace('src/main/java/', '', 1) for l in open(sys.argv[1]) if l.strip().startswith('src/main/java/')})
pom = open('pom.xml').read()
body = ''.join('                  <exclude name="%s"/>\n' % p for p in paths)
pom = re.sub(r'(<!-- excludes -->\n).*?(\s*<!-- /excludes -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files excluded' % len(paths))
