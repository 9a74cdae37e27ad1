#!/usr/bin/env python3
"""Recomputes excluded-sources.txt to a fixpoint: compile, add the files that fail, again, until green.

  python3 tools/fixpoint.py            start from the current list (files only get added)
  python3 tools/fixpoint.py --scratch  start from an empty list (files that compile now leave it)

Only first-commit files under src/main/java can be excluded; an error anywhere else (stubs/, the
generated R, tests) stops the run and is printed.
"""
import glob
import os
import re
import shutil
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "excluded-sources.txt")
SRC_TREE = os.path.join(ROOT, "target", "src") + os.sep
PATH = re.compile(r"((?:file://)?/[^\s:\[\]]+\.(?:kt|java))")


def read_list():
    if not os.path.exists(LIST):
        return set()
    with open(LIST) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


def write_list(items):
    with open(LIST, "w") as f:
        for item in sorted(items):
            f.write(item + "\n")


def to_project_path(path):
    path = path.replace("file://", "")
    if path.startswith(SRC_TREE):
        return os.path.join("src", "main", "java", path[len(SRC_TREE):])
    rel = os.path.relpath(os.path.realpath(path), ROOT)
    return rel if rel.startswith("src/main/java/") else None


def main():
    excluded = set() if "--scratch" in sys.argv else read_list()
    write_list(excluded)
    round_no = 0
    while True:
        round_no += 1
        # Classes a failed round left behind would stand in for sources now excluded.
        # The AARs' classes unpack there again once their stamps are gone.
        shutil.rmtree(os.path.join(ROOT, "target", "classes"), ignore_errors=True)
        for stamp in glob.glob(os.path.join(ROOT, "target", "aar-res", "*.done")):
            os.remove(stamp)
        result = subprocess.run(["mvn", "-o", "-q", "compile"], cwd=ROOT, capture_output=True, text=True)
        out = result.stdout + result.stderr
        if result.returncode == 0:
            print(f"round {round_no}: green with {len(excluded)} files excluded")
            return
        failing, foreign = set(), []
        for line in out.splitlines():
            if not ("ERROR" in line or line.startswith("e: ")):
                continue
            for match in PATH.findall(line):
                rel = to_project_path(match)
                if rel:
                    failing.add(rel)
                else:
                    foreign.append(line)
        new = failing - excluded
        print(f"round {round_no}: {len(new)} more files fail", flush=True)
        if not new:
            sys.stderr.write("\n".join(foreign[:50]) or out[-5000:])
            sys.exit("errors outside the first commit's files: mend them first")
        excluded |= new
        write_list(excluded)


if __name__ == "__main__":
    main()
